package helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import common.AppConstants;
import ga.g_2;
import io.reactivex.Single;

/**
 * What every screen does on create, on back and on share, and the ad state the screens share.
 */
public final class ActivityUtils {
    /** Records the screen height that the screens size their ad areas from. */
    public static void onActivityCreated(Activity activity) {
        AppConstants.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** A screen closing with back slides out to the right. */
    public static void handleBackPressed(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** The share screen is the app's own doing, so coming back from it shows no app-open ad. */
    public static void onShareStarted() {
        AppConstants.skipNextAppOpenAd = true;
    }

    /** Premium users see no ads. */
    public static boolean isPremium() {
        return g_2.u_3.a().isPremium();
    }

    /** Loads one native ad; the result is a LoadResult, Success with the ad or Failure. */
    public static Single<LoadResult> loadNativeAd() {
        return Single.create(emitter -> new AdLoader.Builder(g_2.u_3.a().application, AppConstants.admobNativeAdId)
                .forNativeAd(ad -> emitter.onSuccess(new LoadResult.Success(ad)))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        emitter.onSuccess(new LoadResult.Failure());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build()));
    }
}
