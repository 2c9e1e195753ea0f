/*
 * Runs when a DeleteFileTask reports its result for a VideoFolderAdapter. It shows a success
 * toast, leaves selection mode with an empty selection, closes the shared selection bar if it is
 * open, redraws the list and sets GalleryState.refreshNeeded so other screens reload.
 */
package app.gallery;

import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;

import java.util.ArrayList;

import state.GalleryState;
import tasks.DeleteFileTask;

public class DeleteResultListener implements DeleteFileTask.DeleteCallback {

    public final VideoFolderAdapter owner;

    public DeleteResultListener(VideoFolderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public String onResult(String result) {
        Toast.makeText(owner.activity, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
        owner.selectMode = false;
        owner.selectedItems = new ArrayList<>();
        owner.selectedItems.clear();
        if (VideoFolderAdapter.actionMode != null) {
            VideoFolderAdapter.actionMode.finish();
        }
        owner.notifyDataSetChanged();
        GalleryState.refreshNeeded = true;

        return null;
    }
}
