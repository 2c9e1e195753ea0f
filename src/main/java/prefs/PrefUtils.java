/*
 * Writes and reads int values under any key in the file AppUtils.prefs opens; getInt returns
 * defaultValue while nothing is stored there.
 */
package prefs;

import android.content.Context;

import helpers.AppUtils;

/**
 * Whole-number settings, in the app's one preferences file.
 */
public final class PrefUtils {
    public static void saveInt(Context context, String key, int value) {
        AppUtils.prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return AppUtils.prefs(context).getInt(key, defaultValue);
    }
}
