/*
 * FrameEvents.Callback for Frames_Activity that only keeps the activity reference and declares no
 * methods of its own.
 */
package ui.listeners;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

import frames.FrameEvents;

public class FramesCallback implements FrameEvents.Callback {

    public final Frames_Activity activity;

    public FramesCallback(Frames_Activity activity) {
        this.activity = activity;
    }

}
