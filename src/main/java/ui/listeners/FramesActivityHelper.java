/*
 * Passes four values to Frames_Activity.applyValue one call at a time, in top, right, bottom, left
 * order.
 */
package ui.listeners;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

public final class FramesActivityHelper {
    public static void applyValues(Frames_Activity activity, int top, int right, int bottom, int left) {
        activity.applyValue(top);
        activity.applyValue(right);
        activity.applyValue(bottom);
        activity.applyValue(left);
    }
}
