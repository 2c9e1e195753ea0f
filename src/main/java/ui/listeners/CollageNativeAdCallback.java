/*
 * Handles the outcome of a native ad load for CollageActivity. With type 0 and a
 * LoadResult.Success, it stops the shimmer loading view, shows the ad container, inflates the
 * native banner layout, binds headline, body, call-to-action and icon from the NativeAd, and puts
 * the view in the container. A failed result, or any other type, hides both the container and the
 * loading view instead.
 */
package ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.CollageActivity;

import callbacks.ResultCallback;
import helpers.LoadResult;

public final class CollageNativeAdCallback implements ResultCallback {
    public final int type;
    public final CollageActivity activity;

    public CollageNativeAdCallback(CollageActivity collageActivity, int type) {
        this.type = type;
        this.activity = collageActivity;
    }

    @Override
    public final void onResult(Object value) {
        // type is fixed by the constructor; only 0 reads value, and every other type just
        // collapses the ad area.
        switch (this.type) {
            case 0: {
                // With type 0, value must be a LoadResult, otherwise this cast throws
                // ClassCastException.
                LoadResult result = (LoadResult) value;
                if (result instanceof LoadResult.Success) {
                    activity.loadingView.stopShimmer();
                    activity.loadingView.setVisibility(View.GONE);
                    activity.adContainer.setVisibility(View.VISIBLE);
                    NativeAd nativeAd = (NativeAd) ((LoadResult.Success) result).value;
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.layout_google_native_banner, null);
                    // Asset views are registered on the NativeAdView before setNativeAd so the ad
                    // SDK knows which view holds which asset.
                    adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                    adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                    adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    if (nativeAd.getIcon() == null) {
                        // INVISIBLE keeps the icon's space in the layout, so the text keeps its
                        // place when the ad has no icon.
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(nativeAd);
                    // Clears earlier content so a repeated success replaces the ad rather than
                    // stacking a second one.
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(adView);
                } else {
                    activity.adContainer.setVisibility(View.GONE);
                    activity.loadingView.stopShimmer();
                    activity.loadingView.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                activity.adContainer.setVisibility(View.GONE);
                activity.loadingView.stopShimmer();
                activity.loadingView.setVisibility(View.GONE);
                return;
            }
        }
    }
}
