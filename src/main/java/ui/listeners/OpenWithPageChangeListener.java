/*
 * Keeps OpenWithActivity's static position in step with the pager and asks the activity to refresh
 * its file details.
 */
package ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.mitenex.videostatus.videosaver.activitys.OpenWithActivity;

public class OpenWithPageChangeListener implements ViewPager.OnPageChangeListener {
    public final OpenWithActivity activity;

    public OpenWithPageChangeListener(OpenWithActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        OpenWithActivity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs on every scroll state change, so a single swipe can refresh the details more than
        // once.
        activity.showFileDetails();
    }
}
