/*
 * Shows the exit confirmation screen. It colours the status bar, logs an analytics event, and
 * sizes a spacer to a fifth of the screen height. When ads are allowed, it shows the big ad area
 * and loads a native ad into it, using the Facebook or AdMob library depending on a flag;
 * otherwise it hides that area. "No" closes only this screen, while "Yes" ends the task's
 * activities through finishAffinity.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.media.gallery.app.ads.FacebookNativeAdListener;
import com.media.gallery.app.ads.NativeAdLoadedListener;
import helpers.ActivityUtils;
import common.AppConstants;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

public class ExitActivity extends AppCompatActivity {
    public FrameLayout tempBigLayout, hideShowLayout;
    public Button noButton, yesButton;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public Space spacer;
    public static final int defaultValue = 0;
    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_exit);

        StackTraceElement[] stElement = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {

            String s = stElement[i].toString();
        }
        // Creates the shared analytics instance on first use, so the logEvent call below never
        // runs against null.
        if (AppApplication.firebaseAnalytics == null) {
            AppApplication.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        Bundle bundle = new Bundle();
        AppApplication.firebaseAnalytics.logEvent("exite_act_oncreat", bundle);

        ActivityUtils.onActivityCreated(this);


        tempBigLayout = findViewById(R.id.lytTempBig);
        hideShowLayout = findViewById(R.id.lytHideShow);

        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // Float division, then truncation: a screen height of 1920 gives 384 pixels and 1918 gives
        // 383.
        params.height = (int) (AppConstants.screenHeight / 5f);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);

        // The ad area becomes visible only when ads may be shown, and is hidden otherwise, so no
        // empty box stays on screen.
        if (AppConstants.canShowAds(this)) {
            if (tempBigLayout.getVisibility() == View.GONE) {
                tempBigLayout.setVisibility(View.VISIBLE);
            }

            if (AppConstants.useFacebookAds) {
                nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAd = new NativeAd(this, AppConstants.facebookNativeAdId);
                nativeAd.loadAd();
                nativeAd.setAdListener(new FacebookNativeAdListener(this));
            } else {
                loadNativeAd();
            }

        } else {
            if (tempBigLayout.getVisibility() == View.VISIBLE) {
                tempBigLayout.setVisibility(View.GONE);
            }
        }


        noButton = findViewById(R.id.btn_no);
        yesButton = findViewById(R.id.btn_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, which only calls the superclass, so this screen
                // finishes and the previous one returns.
                onBackPressed();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();
            }
        });

    }

    /**
     * Loads an AdMob native ad. NativeAdLoadedListener receives the placeholder view for the
     * loaded ad. On a load failure, both the big ad area and the placeholder are hidden, so the
     * screen keeps no blank slot.
     */
    public final void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.admobNativeAdId);

        FrameLayout placeholder = findViewById(R.id.fl_adplaceholder);

        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, placeholder));

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (tempBigLayout.getVisibility() == View.VISIBLE) {
                    tempBigLayout.setVisibility(View.GONE);
                }
                if (placeholder.getVisibility() == View.VISIBLE) {
                    placeholder.setVisibility(View.GONE);
                }
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
