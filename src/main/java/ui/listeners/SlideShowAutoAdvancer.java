/*
 * Advances the slideshow pager one item per run and reposts itself on the activity's slideHandler,
 * waiting the delay saved under slide_transform_time. Once the running flag is false, a run
 * cancels slideRunnable and returns the pager to SlideShowActivity.currentPosition.
 */
package ui.listeners;

import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

import model.MediaItem;
import prefs.PrefUtils;

import java.util.ArrayList;

public class SlideShowAutoAdvancer implements Runnable {

    public final SlideShowActivity activity;

    public final int[] indices;

    public SlideShowAutoAdvancer(SlideShowActivity activity, int[] indices) {
        this.activity = activity;
        this.indices = indices;
    }

    @Override
    public void run() {
        if (activity.isSlideShowRunning) {
            activity.viewPager.setCurrentItem(indices[0]);
            ArrayList<MediaItem> list = SlideShowActivity.mediaItems;
            if (list == null) {
                return;
            }
            try {
                // Trace with 5 items from index 3: the runs show items 3 and 4. At 4 the flag is
                // cleared, so the next run takes the stop branch below.
                if (indices[0] == list.size() - 1) {
                    activity.isSlideShowRunning = false;
                    activity.slideHandler.postDelayed(this, PrefUtils.getInt(activity, "slide_transform_time", 0));
                    // Always throws; the catch below then posts once more and advances.
                    (new int[0])[0]++;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.slideHandler.postDelayed(this, PrefUtils.getInt(activity, "slide_transform_time", 0));
            indices[0]++;
            return;
        }
        activity.isSlideShowRunning = false;
        activity.slideHandler.removeCallbacks(activity.slideRunnable);
        activity.viewPager.setCurrentItem(SlideShowActivity.currentPosition);
    }
}
