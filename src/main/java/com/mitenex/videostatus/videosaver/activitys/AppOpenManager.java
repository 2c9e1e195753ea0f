/*
 * Loads a full-screen app-open ad and shows it each time the app as a whole comes back to the
 * foreground. The constructor registers the instance for per-activity callbacks and as a process
 * lifecycle observer. The activity callbacks keep currentActivity pointing at the activity last
 * started or resumed. The process-level handlers drive the ad: on pause they settle whether the
 * coming start may show an ad, and on start they show the cached ad if allowed and then request
 * the next one. The skip flags in AppConstants are shared with callers, so a caller can suppress
 * one appearance.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import common.AppConstants;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance sees it; it is set once the ad is on screen and cleared on
     * dismissal, so a start during display does not show it again.
     */
    public static boolean isShowingAd = false;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Null means no ad is ready, which is the only case in which loadAd sends a request.
     */
    public AppOpenAd appOpenAd = null;
    public final AppApplication application;
    /**
     * Cleared when any activity is destroyed, even one other than the current.
     */
    public Activity currentActivity;

    public AppOpenManager(AppApplication app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
        // Registering with the process owner makes onStart and onPause follow the whole app, not
        // each activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (appOpenAd == null) {
            loadCallback = new AppOpenLoadCallback();
            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    this.application, AppConstants.appOpenAdId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
        }
    }

    public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            // Keeps the ad so the next process start can show it.
            appOpenAd = ad;
        }

        /**
         * The cache stays null, so the loadAd call at the next start retries.
         */
        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {

        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.NonNull Activity activity, @androidx.annotation.Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {

        currentActivity = activity;


    }

    @Override
    public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {
        currentActivity = null;


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // The skip request is one-shot. With skipNextAppOpenAd true, this pause sets skipAppOpenAd
        // true and clears the request, so the next start shows nothing; the pause after that sets
        // skipAppOpenAd false, and the start that follows shows the ad again.
        if (AppConstants.skipNextAppOpenAd) {
            AppConstants.skipAppOpenAd = true;
            AppConstants.skipNextAppOpenAd = false;
        } else {
            AppConstants.skipAppOpenAd = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd) {
            if (appOpenAd != null) {
                if (AppConstants.skipAppOpenAd == false) {
                    appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clears the shown ad and fetches a fresh one, since each loaded ad is
                            // shown only once here.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Cleared so loadAd requests a new ad.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    });
                }
            }
        }
        // Runs on every start; it does nothing while an ad is still cached, including one now on
        // screen.
        loadAd();


    }
}
