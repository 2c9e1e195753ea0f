package helpers;

/**
 * The outcome of an ad load: the ad, or none.
 */
public abstract class LoadResult {
    public static final class Success extends LoadResult {
        public final Object value;

        public Success(Object value) {
            this.value = value;
        }
    }

    public static final class Failure extends LoadResult {
    }
}
