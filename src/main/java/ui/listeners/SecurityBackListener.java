/*
 * Routes the screen's back button through the activity's own onBackPressed, so a tap takes the
 * same path as a back press.
 */
package ui.listeners;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SecurityActivity;

/**
 * Sends the back button click to the activity's onBackPressed.
 */
public class SecurityBackListener implements View.OnClickListener {
    public final SecurityActivity activity;

    public SecurityBackListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
