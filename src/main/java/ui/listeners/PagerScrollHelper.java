/*
 * Forwards the animation flag and a PagerPageListener built from index to the pager's y method.
 */
package ui.listeners;

import androidx.viewpager.widget.ViewPager;

import widgets.PagerPageListener;

public final class PagerScrollHelper {
    public static void scrollPager(int index, ViewPager pager, boolean animated) {
        pager.y(animated, new PagerPageListener(index));
    }
}
