/*
 * Runnable that shows or dismisses the please-wait dialog stored on a
 * SlideShowActivity.UnhideTask. Its mapping is the reverse of SlideProgressDialogTask: variant 0
 * shows the dialog and any other value dismisses it.
 */
package ui.listeners;

import android.app.ProgressDialog;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

public final class SlideSaveDialogTask implements Runnable {
    public final int variant;

    public final SlideShowActivity.UnhideTask task;

    public SlideSaveDialogTask(SlideShowActivity.UnhideTask task, int variant) {
        this.variant = variant;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                (task.progressDialog = new ProgressDialog(task.activity)).setMessage(task.activity.getString(R.string.please_wait));
                task.progressDialog.setIndeterminate(true);
                // Cancelable, so Back can close the dialog; the dismiss branch then finds it not
                // showing and does nothing.
                task.progressDialog.setCancelable(true);
                task.progressDialog.show();
                break;
            }
            default: {
                ProgressDialog dialog = task.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    task.progressDialog.dismiss();
                }
            }
        }
    }
}
