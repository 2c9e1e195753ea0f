/*
 * Receives the result of a DeleteFileTask started from the photo grid. It shows a success toast,
 * leaves selection mode with an empty selection, closes the static selection bar and redraws the
 * grid.
 */
package app.gallery;

import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;

import model.MediaItem;
import state.GalleryState;
import tasks.DeleteFileTask;

import java.util.ArrayList;

public class DeleteCallback implements DeleteFileTask.DeleteCallback {
    public final PhotoGridAdapter adapter; public DeleteCallback(PhotoGridAdapter adapter) { this.adapter = adapter; }

    @Override
    public String onResult(final String message) {
        Toast.makeText(adapter.activity, R.string.file_deleted_successfully,Toast.LENGTH_SHORT).show();
        adapter. selectionMode = false;
        adapter. selected = new ArrayList< MediaItem >();
        adapter. selected.clear();
        if (PhotoGridAdapter.actionMode != null) { PhotoGridAdapter.actionMode.finish(); }
        adapter.notifyDataSetChanged();
        // Flags the other gallery screens to reload, so they drop the removed files.
        GalleryState.refreshNeeded = true;
        return null;
    }
}
