package engagement;

import android.content.SharedPreferences;

/**
 * Where the rating flow keeps what it learned from the user, such as "rate_intent".
 */
public final class RateSettings {
    public final SharedPreferences preferences;

    public RateSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
