package config;

/**
 * The remote values the rating flow reads, each with the value it has while none is configured.
 */
public final class RemoteKeys {
    /** Whether the rating prompt may show on leaving the app. */
    public static final RemoteKeys SHOW_RATE = new RemoteKeys("show_rate", "true");
    /** Which users see it: a RatePrompt.Mode name. */
    public static final RemoteKeys RATE_MODE = new RemoteKeys("rate_mode", "VALIDATE_INTENT");

    public final String key;
    public final String defaultValue;

    public RemoteKeys(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
