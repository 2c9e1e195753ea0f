/*
 * Toggles the slideshow's header and footer when a page is tapped, with the activity's
 * controlsHidden flag as the only state. Bringing the controls back also stops a running
 * slideshow: it clears isSlideShowRunning and removes the pending slideRunnable from slideHandler.
 * Both variant branches perform the same steps.
 */
package ui.listeners;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

public final class SlideShowControlsToggleListener implements View.OnClickListener {

    public final int variant;

    public final SlideShowActivity.MediaPagerAdapter adapter;

    public SlideShowControlsToggleListener(SlideShowActivity.MediaPagerAdapter adapter, int variant) {
        this.variant = variant;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                SlideShowActivity slideShow = adapter.activity;
                if (slideShow.controlsHidden) {
                    slideShow.footerView.setVisibility(View.VISIBLE);
                    slideShow.headerView.setVisibility(View.VISIBLE);
                    slideShow.controlsHidden = false;
                    // The show therefore runs only while the controls are hidden; the start
                    // listener hides them when it begins.
                    if (slideShow.isSlideShowRunning) {
                        slideShow.isSlideShowRunning = false;
                        // Without this removal the run already posted would still fire and, seeing
                        // the flag cleared, move the pager back to
                        // SlideShowActivity.currentPosition.
                        slideShow.slideHandler.removeCallbacks(slideShow.slideRunnable);
                    }
                } else {
                    slideShow.headerView.setVisibility(View.GONE);
                    slideShow.footerView.setVisibility(View.GONE);
                    slideShow.controlsHidden = true;
                }
                break;
            }
            default: {
                SlideShowActivity slideShow = adapter.activity;
                if (slideShow.controlsHidden) {
                    slideShow.footerView.setVisibility(View.VISIBLE);
                    slideShow.headerView.setVisibility(View.VISIBLE);
                    slideShow.controlsHidden = false;
                    if (slideShow.isSlideShowRunning) {
                        slideShow.isSlideShowRunning = false;
                        slideShow.slideHandler.removeCallbacks(slideShow.slideRunnable);
                    }
                } else {
                    slideShow.headerView.setVisibility(View.GONE);
                    slideShow.footerView.setVisibility(View.GONE);
                    slideShow.controlsHidden = true;
                }
            }
        }
    }
}
