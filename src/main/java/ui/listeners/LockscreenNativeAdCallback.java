/*
 * Shows a native ad on the lock screen once a load result arrives. Variant 0 with a
 * LoadResult.Success stops and hides the shimmer and reveals adFrame. It builds a view from the
 * native banner layout, copies the ad's text and icon into the registered asset views and places
 * that view in the frame. A non-Success result, and every variant other than 0, hides adFrame and
 * the shimmer instead.
 */
package ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.LockscreenActivity;

import callbacks.ResultCallback;
import helpers.LoadResult;

public final class LockscreenNativeAdCallback implements ResultCallback {
    public final int variant;

    public final LockscreenActivity activity;

    public LockscreenNativeAdCallback(LockscreenActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (variant) {
            case 0: {
                // A null result is not an instance of Success, so it also goes to the else branch.
                if (result instanceof LoadResult.Success) {
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                    activity.adFrame.setVisibility(View.VISIBLE);
                    NativeAd nativeAd = (NativeAd) ((LoadResult.Success) result).value;
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.layout_google_native_banner, null);
                    // Registering the asset views tells the ad view which children hold which
                    // assets; the casts that follow throw ClassCastException if those ids stop
                    // being TextViews and a Button.
                    adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                    adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                    adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    if (nativeAd.getIcon() == null) {
                        // INVISIBLE, so the layout keeps the icon's space when there is no
                        // icon.
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    // Set after the asset views are registered and filled, so the ad is bound to
                    // views that already show its content.
                    adView.setNativeAd(nativeAd);
                    // Removing old children first keeps only the newest ad in the frame.
                    activity.adFrame.removeAllViews();
                    activity.adFrame.addView(adView);
                } else {
                    activity.adFrame.setVisibility(View.GONE);
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                activity.adFrame.setVisibility(View.GONE);
                activity.shimmerLayout.stopShimmer();
                activity.shimmerLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
