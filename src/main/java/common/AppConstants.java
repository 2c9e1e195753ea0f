package common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import helpers.ActivityUtils;

/**
 * Values shared by the screens: ad unit ids, the hidden folder before SDK 30, the screen height
 * and the app-open ad flags.
 */
public class AppConstants {
    public static final String admobNativeAdId = "ca-app-pub-3940256099942544/2247696110";
    public static final String appOpenAdId = "ca-app-pub-3940256099942544/3419835294";
    public static final String facebookNativeAdId = "IMG_16_9_APP_INSTALL#native";
    /** Native ads come from AdMob; Facebook's network is the other choice. */
    public static final boolean useFacebookAds = false;
    /** Where hidden files go before SDK 30; from 30 on, FolderNameUtils.getHiddenFolder. */
    public static final String hiddenPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + "Hidden Photos";
    public static String currentTag = "";
    public static boolean needsRecreate = false;
    public static float screenHeight;
    /** Set by a share, so the app-open ad is skipped when the user comes back. */
    public static boolean skipNextAppOpenAd = false;
    public static boolean skipAppOpenAd = false;

    public static boolean canShowAds(Context context) {
        return !ActivityUtils.isPremium();
    }
}
