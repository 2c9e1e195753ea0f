/*
 * Click listener that makes a tapped view act as a back button for LockscreenActivity by calling
 * its onBackPressed.
 */
package ui.listeners;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.LockscreenActivity;

public class LockscreenBackListener implements View.OnClickListener {
    public final LockscreenActivity activity;

    public LockscreenBackListener(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
