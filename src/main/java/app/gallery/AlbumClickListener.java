/*
 * Handles a tap on an album cell. In selection mode it toggles that cell through the owner's
 * toggleSelection. Otherwise it passes the album's items from the static albumMap to
 * InnerPhotoAlubActivity through that activity's static albumItems field, then opens the activity.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.InnerPhotoAlubActivity;

public class AlbumClickListener implements View.OnClickListener {
    public final HiddenAlbums owner; public final HiddenAlbums.AlbumViewHolder holder; public final int position; public final String folderName;
    public AlbumClickListener(HiddenAlbums hiddenAlbums, HiddenAlbums.AlbumViewHolder viewHolder, int position, String name) { owner = hiddenAlbums; holder = viewHolder; this.position = position; folderName = name; }

    @Override
    public void onClick(View view) {
        if (owner.selectionMode) { owner.toggleSelection(holder, position); }
        else { InnerPhotoAlubActivity.albumItems = HiddenAlbums.albumMap.get(folderName);
            owner.activity.startActivity(new Intent(owner.activity, InnerPhotoAlubActivity.class)); } }
}
