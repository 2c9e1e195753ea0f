package helpers;

/**
 * The outcome of an ad load: the ad, or the reason there is none.
 */
public abstract class LoadResult {
    public static final class Success extends LoadResult {
        public final Object value;

        public Success(Object value) {
            this.value = value;
        }
    }

    public static final class Failure extends LoadResult {
        public final int errorCode;

        public Failure(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
