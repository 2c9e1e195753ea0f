package config;

import engagement.RateSettings;

/**
 * Reads the values the rating flow has stored.
 */
public enum Prefs {
    STORE;

    /** The stored text under key, or defaultValue when none is stored. */
    public String read(RateSettings settings, String key, String defaultValue) {
        return settings.preferences.getString(key, defaultValue);
    }
}
