/*
 * Shares the space left after padding: (totalSpace - padding*count) / divisor, truncated, e.g.
 * (100 - 2*3) / 4 = 23.
 */
package ui.listeners;

public final class MathUtil {
    public static int divideOffset(int padding, int count, int totalSpace, int divisor) {
        return (totalSpace - (padding * count)) / divisor;
    }
}
