/*
 * Click listener that makes a tapped view act as a back button for InnerPhotoAlubActivity by
 * calling its onBackPressed.
 */
package ui.listeners;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.InnerPhotoAlubActivity;

public class InnerAlbumBackListener implements View.OnClickListener {
    public final InnerPhotoAlubActivity activity;

    public InnerAlbumBackListener(InnerPhotoAlubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
