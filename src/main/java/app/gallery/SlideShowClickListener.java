/*
 * Handles a tap on an album cell. In selection mode it toggles that cell's selection; otherwise it
 * opens the slideshow at the tapped item.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

public class SlideShowClickListener implements View.OnClickListener {
    public final AlbumAdapter album;
    public final int position;
    public final AlbumAdapter.AlbumViewHolder item;

    public SlideShowClickListener(AlbumAdapter album, AlbumAdapter.AlbumViewHolder holder, int position) {
        this.album = album;
        this.item = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The slide index comes from the view's tag, which must be an `Integer`, while selection
        // uses the bound position.
        int index = (Integer) view.getTag();
        if (album.isSelectionMode) {
            album.toggleItemSelection(item, position);
            return;
        }
        // The list is handed over statically before the activity starts, so the slideshow finds it
        // when it opens.
        SlideShowActivity.setSlideList(album.items, index);
        Intent intent = new Intent(album.context, SlideShowActivity.class);
        // `FLAG_ACTIVITY_NEW_TASK` allows starting from an adapter context that may not be an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        album.context.startActivity(intent);
    }

}
