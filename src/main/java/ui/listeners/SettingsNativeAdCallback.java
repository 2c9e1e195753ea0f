/*
 * Fills the ad placeholder in SettingActivity from a native ad load result. With type 0 and a
 * LoadResult.Success, it shows the placeholder, inflates the native ad layout, registers icon,
 * headline, body, media and call-to-action views, sizes the media view from the stored screen
 * height and binds the ad; a failure or any other type hides the placeholder.
 */
package ui.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SettingActivity;

import callbacks.ResultCallback;
import helpers.LoadResult;

public final class SettingsNativeAdCallback implements ResultCallback {
    public final int type;
    public final SettingActivity activity;

    public SettingsNativeAdCallback(SettingActivity settingActivity, int type) {
        this.type = type;
        this.activity = settingActivity;
    }

    @Override
    public final void onResult(Object value) {
        switch (this.type) {
            case 0: {
                // value must be a LoadResult for type 0, or this cast throws ClassCastException.
                LoadResult result = (LoadResult) value;
                if (result instanceof LoadResult.Success) {
                    activity.adPlaceholderLayout.setVisibility(View.VISIBLE);
                    NativeAd nativeAd = (NativeAd) ((LoadResult.Success) result).value;
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ads_native_google, null);
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    // The inflated params are edited in place and set back, so only height and
                    // width change.
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    // media area takes a fifth of the stored screen height
                    layoutParams.height = (int) (activity.screenHeight / 5.0F);
                    // For example, a screenHeight of 1921 gives 384.2, which the int cast
                    // truncates to 384; the width fills the parent.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setLayoutParams(layoutParams);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    // A missing icon is GONE, so its space collapses, while a missing body or
                    // button below is INVISIBLE and keeps its space.
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    // Text is set only when present, so a null body or call-to-action never
                    // reaches setText.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    // setNativeAd comes after every asset view is registered, so the SDK has all
                    // of them when the ad is attached.
                    adView.setNativeAd(nativeAd);
                    // Removing old children first means a second success replaces the ad instead
                    // of adding another.
                    activity.adPlaceholderLayout.removeAllViews();
                    activity.adPlaceholderLayout.addView(adView);
                } else {
                    // A failed load leaves no empty slot, since the placeholder is taken out of
                    // the layout.
                    activity.adPlaceholderLayout.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                activity.adPlaceholderLayout.setVisibility(View.GONE);
                return;
            }
        }
    }
}
