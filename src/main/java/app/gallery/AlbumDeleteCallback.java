package app.gallery;

import task.DeleteAlbumTask;

/**
 * Passed to DeleteAlbumTask when AlbumActionCallback deletes albums.
 */
public class AlbumDeleteCallback implements DeleteAlbumTask.OnAlbumDeleteListener {
    public final HiddenAlbums owner; public AlbumDeleteCallback(HiddenAlbums hiddenAlbums) {
        owner = hiddenAlbums; }


}
