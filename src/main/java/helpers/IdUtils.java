package helpers;

/**
 * Builds the names of views made at run time, such as "frame1".
 */
public final class IdUtils {
    public static String join(String prefix, int index) {
        return prefix + index;
    }
}
