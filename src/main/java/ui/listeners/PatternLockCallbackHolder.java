package ui.listeners;

import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

import helpers.AppUtils;
import models.PatternLockCallback;

/**
 * Stores a newly set pattern, opens the next screen after setting or unlocking, and shows the lock
 * view's messages in the tip text.
 */
public class PatternLockCallbackHolder implements PatternLockCallback {
    public final PatternLockActivity activity;

    public PatternLockCallbackHolder(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternSet(String password) {
        activity.prefs.sharedPreferences.edit().putString("password", password).apply();
        AppUtils.putBoolean(activity, "isPatternPwdSet", true);
        activity.openNextScreen();
    }

    @Override
    public void onUnlocked() {
        activity.openNextScreen();
    }

    @Override
    public void onMessage(int message) {
        activity.tipText.setText(message);
    }
}
