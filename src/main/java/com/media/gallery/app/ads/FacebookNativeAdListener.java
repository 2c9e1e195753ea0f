package com.media.gallery.app.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.mitenex.videostatus.videosaver.activitys.ExitActivity;

/**
 * The exit screen's Facebook native ad: shows its container once the ad loads, and hides the ad
 * area when none comes.
 */
public class FacebookNativeAdListener implements NativeAdListener {
    public final ExitActivity activity;

    public FacebookNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.tempBigLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }
}
