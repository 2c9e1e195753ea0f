/*
 * Closes a HideTask's progress dialog, but only if the dialog was created and is still showing.
 */
package app.gallery;

public class DismissProgressRunnable implements Runnable {
    public final PhotoGridAdapter.HideTask task; public DismissProgressRunnable(PhotoGridAdapter.HideTask hideTask) { task = hideTask; }
    @Override public void run() { if (task.progressDialog != null) { if (task.progressDialog.isShowing()) { task.progressDialog.dismiss(); } } }


}
