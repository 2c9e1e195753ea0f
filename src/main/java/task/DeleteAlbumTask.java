package task;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import model.MediaItem;

/**
 * Deletes every file of the chosen albums in the background, then takes those albums out of the
 * album map and tells the listener, on the main thread.
 */
public class DeleteAlbumTask extends AsyncTask<Void, Void, Void> {
    public interface OnAlbumDeleteListener {
        /** Runs once the albums are deleted and gone from the map. */
        void onAlbumDeleted();
    }

    public final Context context;
    public final OnAlbumDeleteListener listener;
    public final ArrayList<String> folderNames;
    public final HashMap<String, ArrayList<MediaItem>> albumMap;

    public DeleteAlbumTask(Context context, OnAlbumDeleteListener listener, ArrayList<String> folderNames,
                           HashMap<String, ArrayList<MediaItem>> albumMap) {
        this.context = context;
        this.listener = listener;
        this.folderNames = folderNames;
        this.albumMap = albumMap;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : folderNames) {
            for (MediaItem item : albumMap.get(name)) {
                if (new File(item.path).delete()) {
                    paths.add(item.path);
                }
            }
        }
        // The media store drops its rows for the files that are gone.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        for (String name : folderNames) {
            albumMap.remove(name);
        }
        listener.onAlbumDeleted();
    }
}
