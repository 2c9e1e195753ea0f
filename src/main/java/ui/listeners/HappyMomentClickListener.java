/*
 * On click, cancels the given dialog, sends the user to MainActivity with a true
 * "happy_moment_key" extra, and finishes Frames_Activity.
 */
package ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;
import com.mitenex.videostatus.videosaver.activitys.MainActivity;

public class HappyMomentClickListener implements View.OnClickListener {
    public final Frames_Activity activity;
    public final Dialog dialog;

    public HappyMomentClickListener(Frames_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        Intent intent = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, every activity above it is
        // closed before it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("happy_moment_key", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
