package ui.listeners;

import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

import models.PatternLockCallback;

/**
 * Keeps a reference to the activity and declares no methods of its own.
 */
public class PatternLockCallbackHolder implements PatternLockCallback {
    public final PatternLockActivity activity;

    public PatternLockCallbackHolder(PatternLockActivity activity) {
        this.activity = activity;
    }

}
