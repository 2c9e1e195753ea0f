package rating;

import androidx.appcompat.app.AppCompatActivity;

import config.RemoteKeys;
import engagement.RatePromptCallback;
import engagement.RateSettings;
import ga.g_2;

/**
 * The rating prompt: its remote switches, its stored settings and showing it through the SDK's
 * rating dialog.
 */
public final class RatePrompt {
    /** Which users the prompt is for. */
    public enum Mode {
        /** Everyone. */
        ALL,
        /** No one. */
        NONE,
        /** Only users whose stored "rate_intent" is "positive". */
        VALIDATE_INTENT
    }

    public final RemoteConfig remoteConfig = new RemoteConfig();
    public final RateSettings settings = new RateSettings(g_2.u_3.a().f.preferences);

    /** Shows the rating dialog; the callback runs when it closes. */
    public void show(AppCompatActivity activity, RatePromptCallback callback) {
        g_2.u_3.a().l.e(activity.getSupportFragmentManager(), -1, false, callback);
    }

    /** The remote values, as configured in the SDK, else each key's default. */
    public static final class RemoteConfig {
        public String value(RemoteKeys key) {
            String value = g_2.u_3.a().g.values.get(key.key);
            return value == null ? key.defaultValue : value;
        }

        public boolean get(RemoteKeys key) {
            return Boolean.parseBoolean(value(key));
        }

        public Mode getMode(RemoteKeys key) {
            return Mode.valueOf(value(key));
        }
    }
}
