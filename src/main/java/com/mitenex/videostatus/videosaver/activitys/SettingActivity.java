/*
 * Runs the settings screen: onCreate binds each row view and attaches its click handler, and
 * onResume refreshes what can change while the screen is away, namely premium status and the
 * gallery lock. The galleryLocked field is shared by the lock row's handler and onResume, and both
 * save it to preferences under "galleryLock". The native ad subscription made in onCreate is held
 * in disposables until onDestroy disposes it. onResume uses view fields that onCreate assigns, and
 * the activity lifecycle runs onCreate first.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;
import io.reactivex.disposables.CompositeDisposable;
import com.zipoapps.premiumhelper.util.c_2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ga.g_2;

import ia.b_2;

import ui.listeners.SettingsClickListener;
import ui.listeners.SettingsNativeAdCallback;

import helpers.ActivityUtils;
import helpers.AppUtils;

public class SettingActivity extends AppCompatActivity {


    /**
     * Passed to the callback that is the first subscribe argument; the second callback is built
     * with 1.
     */
    public static final int NONE = 0;
    public LinearLayout forgetPasswordLayout, shareAppLayout, rateAppLayout, privacyLayout, termsLayout, customerSupportLayout, removeAdsLayout;
    public RelativeLayout lockScreenLayout;
    public FrameLayout adPlaceholderLayout;
    public ImageView lockSwitch;
    /**
     * Mirrors the saved "galleryLock" flag: onResume loads it, and the lock row toggles it and
     * saves each change at once.
     */
    public boolean galleryLocked;

    /**
     * Height of the default display in pixels, captured once in onCreate.
     */
    public float screenHeight;
    /**
     * Holds the native ad subscription so onDestroy can dispose it if the activity closes before
     * the load finishes.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, which finishes the activity.
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_sett_ing);

        // Reads a few stack frames; the results are discarded
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTraceElements[i].toString();
        }

        //Code For Get Phone ScreenHeight
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;

        AppApplication.firebaseAnalytics.logEvent("seting_act_oncreat", AppApplication.analyticsBundle);
        ActivityUtils.onActivityCreated(this);

        lockScreenLayout = findViewById(R.id.lockScreenLayout);

        LinearLayout hidePhotoLayout = findViewById(R.id.hidePhotoLayout);
        forgetPasswordLayout = findViewById(R.id.forgetPasswordLayout);
        shareAppLayout = findViewById(R.id.shareApp);
        rateAppLayout = findViewById(R.id.rateApp);
        privacyLayout = findViewById(R.id.privacy);
        termsLayout = findViewById(R.id.terms);
        customerSupportLayout = findViewById(R.id.customer_support_layout);
        removeAdsLayout = findViewById(R.id.remove_ads_layout);

        lockSwitch = findViewById(R.id.lockSwitch);
        ImageView back = findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        forgetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fPass = new Intent(SettingActivity.this, Fpassword.class);
                startActivity(fPass);
            }
        });

        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FragmentManager fm = getSupportFragmentManager();
                g_2.u_3.a().l.e(fm, -1, false, null);
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy and terms rows differ only in the key passed to g(): b_2.z here and
                // b_2.y below. Each looks up its value at tap time and passes it to c_2.o with
                // this activity.
                c_2.o(SettingActivity.this, g_2.u_3.a().g.g(b_2.z));
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = g_2.u_3.a().g.g(b_2.y);
                c_2.o(SettingActivity.this, url);
            }
        });
        customerSupportLayout.setOnClickListener(new SettingsClickListener(this));
        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium users get no action, and onResume also hides this row for them.
                // Non-premium taps pass this activity, the "settings_remove_ads" tag and -1.
                if (!ActivityUtils.isPremium()) {
                    if (!ActivityUtils.isPremium()) {
                        SettingActivity activity = SettingActivity.this;
                        g_2.u_3.a();
                        sa.b_2.i.a(activity, "settings_remove_ads", -1);
                    }
                }
            }
        });
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.firebaseAnalytics.logEvent("share_app_setting_act", AppApplication.analyticsBundle);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The message is a blank line, the shared-by text, the app name and a colon, then
                // the download text and a store link built from getPackageName().
                String shareMessage = "\n" + getString(R.string.shared_by);
                shareMessage = shareMessage + " " + getString(R.string.app_name) + ":\n";
                shareMessage = shareMessage + getString(R.string.download_now) + " :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                ActivityUtils.onShareStarted();
            }
        });
        lockScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and the icon together, then saves the new value before any lock
                // screen opens.
                if (galleryLocked) {
                    galleryLocked = false;
                    lockSwitch.setImageResource(R.drawable.ic_lock_off);
                } else {
                    galleryLocked = true;
                    lockSwitch.setImageResource(R.drawable.ic_lock_on);
                }
                AppUtils.putBoolean(SettingActivity.this, "galleryLock", galleryLocked);
                // Only turning the lock on opens PatternLockActivity, with Tag "MainScreen" and
                // type "open"; turning it off just saves false. If there is still no "ANS" value
                // on return, onResume switches the saved flag off again.
                if (galleryLocked) {
                    Intent lockIntent = new Intent(SettingActivity.this, PatternLockActivity.class);
                    lockIntent.putExtra("Tag", "MainScreen");
                    lockIntent.putExtra("type", "open");
                    startActivity(lockIntent);
                }
            }
        });

        adPlaceholderLayout = findViewById(R.id.fl_adplaceholder);

        // The first callback handles a loaded ad and the second any error. Both get this activity.
        disposables.add(
                ActivityUtils.loadNativeAd().subscribe(
                        new SettingsNativeAdCallback(this, NONE),
                        new SettingsNativeAdCallback(this, 1)
                )
        );

    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium state is read on every resume, so a user who buys premium elsewhere loses the
        // remove-ads row and the ad slot on return. This method only hides the ad slot and never
        // shows it again.
        boolean show = !ActivityUtils.isPremium();
        removeAdsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            adPlaceholderLayout.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.ph_feature_4)).setText(show ? R.string.ph_feature_4_free : R.string.ph_feature_4);

        galleryLocked = AppUtils.getBoolean(this, "galleryLock");
        if (galleryLocked) {
            // A saved lock with no "ANS" value counts as off and the preference is rewritten. For
            // example, stored true with ANS null gives galleryLocked false, the off icon and
            // "galleryLock" saved as false. A stored false is not rewritten.
            if (AppUtils.getString(this, "ANS") == null) {
                galleryLocked = false;
                lockSwitch.setImageResource(R.drawable.ic_lock_off);
            } else {
                galleryLocked = true;
                lockSwitch.setImageResource(R.drawable.ic_lock_on);
            }
            AppUtils.putBoolean(this, "galleryLock", galleryLocked);
        } else {
            lockSwitch.setImageResource(R.drawable.ic_lock_off);
        }
    }
}
