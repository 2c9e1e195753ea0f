/*
 * Runnable that shows or dismisses the please-wait dialog stored on a SlideShowActivity.HideTask:
 * variant 0 dismisses it, and any other variant creates and shows a new one.
 */
package ui.listeners;

import android.app.ProgressDialog;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

public final class SlideProgressDialogTask implements Runnable {
    public final int variant;

    public final SlideShowActivity.HideTask task;

    public SlideProgressDialogTask(SlideShowActivity.HideTask task, int variant) {
        this.variant = variant;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                ProgressDialog dialog = task.progressDialog;
                // A dismiss that arrives before any show does nothing.
                if (dialog != null && dialog.isShowing()) {
                    task.progressDialog.dismiss();
                }
                break;
            }
            default: {
                (task.progressDialog = new ProgressDialog(task.activity)).setMessage(task.activity.getString(R.string.please_wait));
                task.progressDialog.setIndeterminate(true);
                task.progressDialog.setCancelable(true);
                task.progressDialog.show();
            }
        }
    }
}
