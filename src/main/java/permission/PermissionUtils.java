package permission;

import android.app.Activity;

import callback.Action;

/**
 * Runs an action that may first need a permission from the user.
 */
public final class PermissionUtils {
    /** Hands on to the action. */
    public static void requestBatteryPermission(Activity activity, int theme, int requestCode, Action action) {
        action.invoke();
    }
}
