/*
 * Dialog button listener for the main screen's permission prompt: variant 0 asks again for the
 * activity's permissions, and any other variant closes the activity.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.mitenex.videostatus.videosaver.activitys.MainActivity;

public final class MainPermissionDialogListener implements DialogInterface.OnClickListener {

    public final int variant;

    public final MainActivity activity;

    public MainPermissionDialogListener(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 0: {
                // Request code 1 is the value the activity's permission result callback receives
                // for this request.
                activity.requestPermissions(activity.permissions, 1);
                break;
            }
            default: {
                activity.finish();
            }
        }
    }
}
