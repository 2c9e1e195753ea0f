/*
 * Handles a long press on an album cell. It starts a fresh selection that holds only that cell,
 * then opens the selection bar through MainActivity and keeps the returned handle in the static
 * HiddenAlbums.actionMode.
 */
package app.gallery;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.MainActivity;

import java.util.ArrayList;

public class AlbumLongClickListener implements View.OnLongClickListener {
    public final HiddenAlbums owner;
    public final HiddenAlbums.AlbumViewHolder holder;
    public final int position;
    public AlbumLongClickListener(HiddenAlbums hiddenAlbums, HiddenAlbums.AlbumViewHolder viewHolder, int position) { owner = hiddenAlbums; holder = viewHolder; this.position = position; }

    @Override
    public boolean onLongClick(View view) {
        // An open selection bar is closed first, clearing its selection.
        if (HiddenAlbums.actionMode != null) {
            HiddenAlbums.actionMode.finish();
        }
        owner. selected = new ArrayList< String >();
        owner. selected.clear();
        // The toggle runs on the new empty list, so it always adds the pressed cell. The owner's
        // activity must be a MainActivity, or the cast below throws.
        owner. toggleSelection(holder, position);
        owner. selectionMode = true;
        HiddenAlbums.actionMode = ((MainActivity) owner. activity).startSelectionMode(owner. actionCallback);
        return true;
    }
}
