/*
 * Dismisses the progress dialog of a HideFilesTask if it exists and is still showing;
 * HideFilesTask posts it to the UI thread as the last step of onPostExecute.
 */
package app.gallery;

import android.app.ProgressDialog;

public class DismissProgressRunnable2 implements Runnable {

    public final VideoFolderAdapter.HideFilesTask task;

    public DismissProgressRunnable2(VideoFolderAdapter.HideFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ProgressDialog progressDialog = task.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
    }
}
