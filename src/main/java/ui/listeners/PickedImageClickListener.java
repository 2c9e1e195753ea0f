/*
 * Click handler for one picked image; a click hands its stored Uri to
 * SelectImagesActivity.removeImage.
 */
package ui.listeners;

import android.net.Uri;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SelectImagesActivity;

public class PickedImageClickListener implements View.OnClickListener {
    public final SelectImagesActivity activity;
    public final Uri uri;

    public PickedImageClickListener(SelectImagesActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(uri);
    }
}
