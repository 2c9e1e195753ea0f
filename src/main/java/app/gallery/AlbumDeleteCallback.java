package app.gallery;

import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;

import state.GalleryState;
import task.DeleteAlbumTask;

/**
 * Passed to DeleteAlbumTask when AlbumActionCallback deletes albums.
 */
public class AlbumDeleteCallback implements DeleteAlbumTask.OnAlbumDeleteListener {
    public final HiddenAlbums owner; public AlbumDeleteCallback(HiddenAlbums hiddenAlbums) {
        owner = hiddenAlbums; }

    /** Leaves selection mode and drops the deleted albums from the tab. */
    @Override
    public void onAlbumDeleted() {
        Toast.makeText(owner.activity, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
        if (HiddenAlbums.actionMode != null) { HiddenAlbums.actionMode.finish(); }
        owner.loadAlbums();
        // The other tabs still list the deleted files until they scan again.
        GalleryState.refreshNeeded = true; }
}
