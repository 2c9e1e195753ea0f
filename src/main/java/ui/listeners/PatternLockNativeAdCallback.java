/*
 * Puts a native ad into the pattern lock screen's googleAdLayout when the ad load reports a
 * result. On variant 0 with a LoadResult.Success, the shimmer is stopped and hidden and the ad
 * layout is shown. A freshly inflated native banner view is filled with the ad's headline, body,
 * call to action and icon before it is attached. Every other outcome hides the ad layout and the
 * shimmer, so no empty slot remains.
 */
package ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

import callbacks.ResultCallback;
import helpers.LoadResult;

public final class PatternLockNativeAdCallback implements ResultCallback {
    /**
     * 0 is the only value that can show an ad; all other values reach the default branch.
     */
    public final int variant;

    public final PatternLockActivity activity;

    public PatternLockNativeAdCallback(PatternLockActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (variant) {
            case 0: {
                if (result instanceof LoadResult.Success) {
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                    activity.googleAdLayout.setVisibility(View.VISIBLE);
                    // The Success value is cast straight to NativeAd, so any other type delivered
                    // here throws ClassCastException.
                    NativeAd nativeAd = (NativeAd) ((LoadResult.Success) result).value;
                    // Passing null as the parent drops the root's layout parameters; the view gets
                    // the defaults of googleAdLayout once it is added.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.layout_google_native_banner, null);
                    adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                    adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                    adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    if (nativeAd.getIcon() == null) {
                        // INVISIBLE keeps the icon's space in the layout.
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(nativeAd);
                    // Old children are removed first, so a second successful load swaps the ad
                    // rather than adding a second one.
                    activity.googleAdLayout.removeAllViews();
                    activity.googleAdLayout.addView(adView);
                } else {
                    activity.googleAdLayout.setVisibility(View.GONE);
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                activity.googleAdLayout.setVisibility(View.GONE);
                activity.shimmerLayout.stopShimmer();
                activity.shimmerLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
