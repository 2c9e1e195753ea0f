/*
 * Shows a pattern lock screen with a native ad area. onCreate subscribes to the ad loader and
 * keeps the subscription in a CompositeDisposable, which onDestroy disposes. Each onResume checks
 * for a saved "ANS" value; if there is none, it opens SecurityActivity and finishes. Otherwise it
 * wires the pattern view, checking against a stored password for type "open" and setting a new
 * pattern in the other cases. openNextScreen goes to MainActivity or LockscreenActivity depending
 * on the "Tag" extra, then finishes.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;
import io.reactivex.disposables.CompositeDisposable;
import com.mitenex.videostatus.videosaver.utils.PatternLockView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ui.listeners.PatternLockNativeAdCallback;
import ui.listeners.PatternLockBackListener;
import ui.listeners.PatternLockForgotListener;
import ui.listeners.PatternLockCallbackHolder;

import data.PatternPrefs;

import helpers.ActivityUtils;
import helpers.AppUtils;

public class PatternLockActivity extends AppCompatActivity {
    /**
     * Holds the ad subscription so that onDestroy can dispose it and the ad callbacks stop
     * reaching a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ShimmerFrameLayout shimmerLayout;
    public FrameLayout googleAdLayout;
    public TextView forgotPasswordText;
    public PatternPrefs prefs;
    public PatternLockView patternLockView;
    public TextView tipText;
    public String type;
    public String pattern;
    public static final int INITIAL_STATE = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_pattern_lock);
        // Touches a few caller frames; the strings are not used.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            elements[i].toString();
        }
        ActivityUtils.onActivityCreated(this);
        AppApplication.firebaseAnalytics.logEvent("patternlock_act_oncreat", AppApplication.analyticsBundle);
        this.shimmerLayout = findViewById(R.id.shimmer_layout);
        this.googleAdLayout = findViewById(R.id.frame_layout_google);
        // The callback with 0 is passed as the success handler and the one with 1 as the error
        // handler.
        this.disposables.add(ActivityUtils.loadNativeAd().subscribe(new PatternLockNativeAdCallback(this, 0), new PatternLockNativeAdCallback(this, 1)));
    }

    public void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }

    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
        // For premium users the ad container and shimmer are hidden, and the shimmer animation is
        // stopped.
        if (ActivityUtils.isPremium()) {
            this.googleAdLayout.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.GONE);
            this.shimmerLayout.stopShimmer();
        }
        // This check runs on every resume, so the views and listeners in this branch are looked up
        // and set again each time.
        String savePatternPassword = AppUtils.getString(this, "ANS");
        if (savePatternPassword != null) {
            findViewById(R.id.iv_back).setOnClickListener(new PatternLockBackListener(this));
            this.patternLockView = findViewById(R.id.patternlockview);
            this.tipText = findViewById(R.id.tv_tip);
            this.forgotPasswordText = findViewById(R.id.fpassword);

            this.prefs = new PatternPrefs(this, "patternPSW");
            this.forgotPasswordText.setOnClickListener(new PatternLockForgotListener(this));
            this.type = getIntent().getStringExtra("type");
            if ("open".equals(this.type)) {
                String password = this.prefs.sharedPreferences.getString("password", null);

                // A stored password is used only if it is longer than three characters. A missing
                // or shorter one puts the view into setting mode, and the forgot link stays as the
                // layout left it.
                if (!TextUtils.isEmpty(password) && password.length() > 3) {
                    this.forgotPasswordText.setVisibility(View.VISIBLE);
                    this.patternLockView.setPassword(password);
                } else {
                    this.patternLockView.setIsSetting(true);
                }
            } else if ("fpass".equals(this.type)) {
                this.patternLockView.setIsSetting(true);
            } else {
                this.patternLockView.setIsSetting(true);
            }
            this.tipText.setText(R.string.enter_pattern);
            this.patternLockView.setPatternViewListener(new PatternLockCallbackHolder(this));
        } else {
            startActivity(new Intent(this, SecurityActivity.class));
            finish();
            // After redirecting to setup, the isfirstRun flag is stored as false.
            AppUtils.putBoolean(this, "isfirstRun", false);
        }
    }

    @SuppressLint({"NewApi"})
    public void openNextScreen() {
        // Appending a null extra gives "null", so a missing Tag goes to LockscreenActivity. Only
        // an exact "MainScreen" opens MainActivity with CLEAR_TOP, which removes the activities
        // above an existing MainActivity in the task.
        if (!new StringBuilder("").append(getIntent().getStringExtra("Tag")).toString()
                .equals("MainScreen")) {
            startActivity(new Intent(this, LockscreenActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Finishing removes the lock screen from the back stack, so Back from the next screen does
        // not return to it.
        finish();
    }
}
