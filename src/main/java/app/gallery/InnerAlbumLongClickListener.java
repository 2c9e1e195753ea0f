package app.gallery;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.InnerPhotoAlubActivity;

import java.util.ArrayList;

public class InnerAlbumLongClickListener implements View.OnLongClickListener{
    public final AlbumAdapter album;
    public final AlbumAdapter.AlbumViewHolder item;
    public final int position;

    public InnerAlbumLongClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder, int position) {
        this.album = adapter;
        this.item = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Starts a fresh list so the pressed item becomes the only selected one. An open selection
        // bar is closed first, clearing its selection.
        if (album.actionMode != null) {
            album.actionMode.finish();
        }
        album.selectedItems = new ArrayList<>();
        album.toggleItemSelection(item, position);
        album.isSelectionMode = true;
        // album.context must be an InnerPhotoAlubActivity. The returned mode is kept so it can be
        // finished later.
        album.actionMode = ((InnerPhotoAlubActivity) album.context).startSelectionMode(album.albumName);
        // Returning true consumes the press, so the normal click does not also fire.
        return true;
    }
}
