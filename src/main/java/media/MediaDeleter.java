package media;

import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

import state.GalleryState;
import tasks.DeleteFileTask;

/**
 * Ends a slideshow delete: the pager drops the deleted page, or the screen closes when no page is
 * left, and another delete may start.
 */
public class MediaDeleter implements DeleteFileTask.DeleteCallback {
    public final SlideShowActivity activity;

    public MediaDeleter(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public String onResult(String deletedPath) {
        if (deletedPath != null) {
            Toast.makeText(activity, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
            GalleryState.refreshNeeded = true;
        }
        activity.refreshPages();
        activity.isDeleting = false;
        return null;
    }
}
