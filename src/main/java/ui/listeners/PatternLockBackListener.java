/*
 * Click listener that makes a tapped view act as a back button for PatternLockActivity by calling
 * its onBackPressed.
 */
package ui.listeners;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

public class PatternLockBackListener implements View.OnClickListener {
    public final PatternLockActivity activity;

    public PatternLockBackListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
