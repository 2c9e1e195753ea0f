package ui.listeners;

import android.widget.FrameLayout;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

public final class FramesBackgroundHelper {
    /**
     * colorId must name a color resource; an unknown id makes getColor throw
     * Resources.NotFoundException.
     */
    public static void setLayoutBackground(Frames_Activity activity, int colorId, FrameLayout layout) {
        layout.setBackgroundColor(activity.getResources().getColor(colorId));
    }
}
