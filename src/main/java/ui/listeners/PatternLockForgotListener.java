/*
 * Sends the user from the pattern lock screen to the Fpassword screen.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.Fpassword;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

public class PatternLockForgotListener implements View.OnClickListener {
    public final PatternLockActivity activity;

    public PatternLockForgotListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, Fpassword.class));
        // Finishing removes the lock screen from the back stack, so Back from Fpassword does not
        // return to it.
        activity.finish();
    }
}
