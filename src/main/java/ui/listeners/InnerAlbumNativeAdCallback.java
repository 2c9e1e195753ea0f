/*
 * Fills the album screen's ad slot when a native ad load reports back. For variant 0 with a
 * LoadResult.Success, it replaces the shimmer placeholder with the ad container. It then inflates
 * the native banner layout, binds the headline, body, call to action and icon, attaches the ad and
 * puts the view in the container. Any other result, or any other variant, collapses the slot by
 * hiding both views.
 */
package ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.InnerPhotoAlubActivity;

import callbacks.ResultCallback;
import helpers.LoadResult;

public final class InnerAlbumNativeAdCallback implements ResultCallback {
    /**
     * Only 0 can display an ad; every other value takes the default branch and just collapses the
     * slot.
     */
    public final int variant;

    public final InnerPhotoAlubActivity activity;

    public InnerAlbumNativeAdCallback(InnerPhotoAlubActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (variant) {
            case 0: {
                if (result instanceof LoadResult.Success) {
                    activity.adPlaceholder.stopShimmer();
                    activity.adPlaceholder.setVisibility(View.GONE);
                    activity.adContainer.setVisibility(View.VISIBLE);
                    NativeAd nativeAd = (NativeAd) ((LoadResult.Success) result).value;
                    // Inflated with no parent, so the layout root's own layout parameters are
                    // dropped and the container's defaults apply when it is added.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.layout_google_native_banner, null);
                    // The casts below need the headline and body views to be TextViews and the
                    // call to action to be a Button, otherwise they throw ClassCastException.
                    adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                    adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                    adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    if (nativeAd.getIcon() == null) {
                        // INVISIBLE, so the icon keeps its space when the ad has none.
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(nativeAd);
                    // Clears any earlier ad first, so a repeated load replaces it rather than
                    // stacking a second view.
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(adView);
                } else {
                    activity.adContainer.setVisibility(View.GONE);
                    activity.adPlaceholder.stopShimmer();
                    activity.adPlaceholder.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                activity.adContainer.setVisibility(View.GONE);
                activity.adPlaceholder.stopShimmer();
                activity.adPlaceholder.setVisibility(View.GONE);
                break;
            }
        }
    }
}
