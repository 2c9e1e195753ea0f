/*
 * Handles the two buttons of the slideshow dialog: variant 0 starts the show from the current
 * page, and any other variant only closes the dialog.
 */
package ui.listeners;

import android.os.Handler;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

public final class SlideShowStartListener implements View.OnClickListener {
    public final int variant;

    public final SlideShowActivity activity;

    public SlideShowStartListener(SlideShowActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                activity.slideShowDialog.dismiss();
                activity.isSlideShowRunning = true;
                activity.headerView.setVisibility(View.GONE);
                activity.footerView.setVisibility(View.GONE);
                activity.controlsHidden = true;
                int currentItem = activity.viewPager.getCurrentItem();
                // A new Handler is made for each start on the click's thread; it and the runnable
                // are stored on the activity so the toggle listener and the advancer can cancel by
                // reference.
                Handler handler = activity.slideHandler = new Handler();
                int[] indices = {currentItem};
                // The first run comes after 200 ms and shows the current page itself, because the
                // index starts at currentItem.
                handler.postDelayed(activity.slideRunnable = new SlideShowAutoAdvancer(activity, indices), 200L);
                break;
            }
            default: {
                activity.slideShowDialog.dismiss();
            }
        }
    }
}
