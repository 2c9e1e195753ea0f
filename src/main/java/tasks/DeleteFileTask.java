package tasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;

/**
 * Deletes the chosen files in the background, then takes them out of the list they were shown
 * from and tells the callback, on the main thread.
 */
public class DeleteFileTask extends AsyncTask<Void, Void, String> {
    public interface DeleteCallback {
        /** Gets the path of the last file deleted, or null when none was. */
        String onResult(String deletedPath);
    }

    public final Context context;
    public final DeleteCallback callback;
    public final ArrayList<MediaItem> selected;
    public final ArrayList<MediaItem> list;
    public final ArrayList<MediaItem> deleted = new ArrayList<>();

    public DeleteFileTask(Context context, DeleteCallback callback, ArrayList<MediaItem> selected, ArrayList<MediaItem> list) {
        this.context = context;
        this.callback = callback;
        // A copy, since callers start a new selection while this runs.
        this.selected = new ArrayList<>(selected);
        this.list = list;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String last = null;
        for (MediaItem item : selected) {
            File file = new File(item.path);
            if (file.delete() || !file.exists()) {
                deleted.add(item);
                last = item.path;
            }
        }
        String[] paths = new String[deleted.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = deleted.get(i).path;
        }
        // The media store drops its rows for the files that are gone.
        MediaScannerConnection.scanFile(context, paths, null, null);
        return last;
    }

    @Override
    protected void onPostExecute(String last) {
        if (list != null) {
            list.removeAll(deleted);
        }
        callback.onResult(last);
    }
}
