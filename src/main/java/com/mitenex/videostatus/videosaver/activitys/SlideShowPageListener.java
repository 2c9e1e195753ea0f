/*
 * Links pager events to SlideShowActivity: any scroll state change calls showDetails, and
 * selecting a page updates the bottom menu and menu items and records the page in the static
 * currentPosition.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mitenex.videostatus.videosaver.utils.AppApplication;

/**
 * A page listener for view pager.
 */
public class SlideShowPageListener implements ViewPager.OnPageChangeListener {

    public final SlideShowActivity activity;

    public SlideShowPageListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.showDetails();
    }

    @Override
    public void onPageSelected(int pos) {
        AppApplication.firebaseAnalytics.logEvent("view_pager_page_selected", AppApplication.analyticsBundle);
        // Items of type 1 are treated as ads. For example, selecting position 3 that holds a
        // type-1 item hides the bottom menu and the rename, hide, share, wallpaper and details
        // items.
        boolean isAd = activity.pagerAdapter.mediaItems.get(pos).type==1;
        if (isAd) activity.bottomMenu.setVisibility(View.GONE);
        else activity.bottomMenu.setVisibility(View.VISIBLE);
        activity.renameItem.setVisible(!isAd);
        activity.hideItem.setVisible(!isAd);
        activity.shareItem.setVisible(!isAd);
        activity.wallpaperItem.setVisible(!isAd);
        activity.detailsItem.setVisible(!isAd);
        SlideShowActivity.currentPosition = pos;
    }
}
