/*
 * Ends a native ad load for the saved screen. The shimmer placeholder is stopped and hidden first.
 * Then either the ad container is hidden, or the native banner layout is inflated, its headline,
 * body, button and icon views are registered and filled from the ad, and it becomes the
 * container's only child.
 */
package ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.Saved_Activity;

import callbacks.ResultCallback;
import helpers.LoadResult;

/**
 * Shows a native ad in the saved screen's ad area. Type 0 reads the load result; any other type
 * (the error) hides the ad area, as does a failed load.
 */
public final class SavedAdCallback implements ResultCallback {
    public final Saved_Activity activity;
    public final int type;

    public SavedAdCallback(Saved_Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(Object result) {
        // The shimmer is stopped on both outcomes, so the placeholder never stays up after a load
        // has finished.
        activity.mShimmerViewContainer.stopShimmer();
        activity.mShimmerViewContainer.setVisibility(View.GONE);
        // Only type 0 with a Success result shows an ad; a failed load or any other type hides the
        // whole container.
        if (type != 0 || !(result instanceof LoadResult.Success)) {
            activity.adContainerView.setVisibility(View.GONE);
            return;
        }
        activity.adContainerView.setVisibility(View.VISIBLE);
        // The cast expects the Success value to hold a NativeAd.
        NativeAd nativeAd = (NativeAd) ((LoadResult.Success) result).value;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Without an icon the slot is made invisible rather than gone, so it keeps its space in
        // the banner.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setNativeAd(nativeAd);
        // Clearing the container first keeps a single ad in it when results arrive more than once.
        activity.adContainerView.removeAllViews();
        activity.adContainerView.addView(adView);
    }
}
