/*
 * Runs after a delete finishes and returns the album screen to normal. It shows a success toast,
 * leaves selection mode with an empty selection, and finishes any open bar. It also flags
 * `GalleryState` so a refresh is done, and reveals the empty view when no items remain.
 */
package app.gallery;

import android.view.View;
import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.InnerPhotoAlubActivity;

import java.util.ArrayList;

import state.GalleryState;
import tasks.DeleteFileTask.DeleteCallback;

public class DeleteCallbackImpl implements DeleteCallback {
    public final AlbumAdapter album;

    public DeleteCallbackImpl(AlbumAdapter adapter) {
        this.album = adapter;
    }

    @Override
    public String onResult(String deletedPath) {
        Toast.makeText(album.context, R.string.file_deleted_successfully,
                Toast.LENGTH_SHORT).show();
        album.isSelectionMode = false;
        album.selectedItems = new ArrayList<>();
        album.selectedItems.clear();
        if (album.actionMode != null) {
            album.actionMode.finish();
        }
        album.notifyDataSetChanged();
        // `refreshNeeded` is a static flag, so screens that read it after this point see that
        // files changed.
        GalleryState.refreshNeeded = true;
        // The screen hides the empty view again when it comes back with files.
        if (album.items.size() == 0) {
            InnerPhotoAlubActivity.emptyView.setVisibility(View.VISIBLE);
        }
        return null;
    }
}
