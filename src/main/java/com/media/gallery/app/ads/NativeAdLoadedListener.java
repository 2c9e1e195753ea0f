/*
 * Called by the AdMob loader when a native ad arrives, it stores the ad on the exit screen and
 * makes the given frame visible.
 */
package com.media.gallery.app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mitenex.videostatus.videosaver.activitys.ExitActivity;

/**
 * The exit screen's AdMob native ad: keeps the loaded ad and shows its placeholder.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ExitActivity activity;
    public final FrameLayout placeholder;

    public NativeAdLoadedListener(ExitActivity activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The listener keeps no reference of its own; the ad lives on ExitActivity's field.
        activity.unifiedNativeAd = ad;
        placeholder.setVisibility(View.VISIBLE);
    }
}
