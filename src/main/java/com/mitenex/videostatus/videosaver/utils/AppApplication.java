package com.mitenex.videostatus.videosaver.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitenex.videostatus.videosaver.activitys.AppOpenManager;
import com.mitenex.videostatus.videosaver.activitys.MainActivity;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

import ga.g_2;

/**
 * Starts analytics, the monetisation SDK with the app's screens and addresses, and the app-open
 * ads.
 */
public class AppApplication extends Application {
    public static FirebaseAnalytics firebaseAnalytics;
    /** The screens log their events with this one empty bundle. */
    public static Bundle analyticsBundle = new Bundle();
    /** From SDK 30 on, hidden files go to the app's own storage. */
    public static boolean isSdk30OrAbove = Build.VERSION.SDK_INT >= 30;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // With the gallery lock on, the start goes through the pattern lock before the main screen.
        Intent lock = new Intent(this, PatternLockActivity.class).putExtra("Tag", "MainScreen").putExtra("type", "open");
        g_2.u_3.b(this, new g_2.Configuration(new Intent(this, MainActivity.class), lock,
                "https://example.com/privacy-policy", "https://example.com/terms"));
        appOpenManager = new AppOpenManager(this);
    }
}
