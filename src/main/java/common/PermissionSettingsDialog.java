package common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.mitenex.videostatus.videosaver.R;

/**
 * Shown once the user has denied a permission for good: it leads to the app's page in the system
 * settings, where the permission can still be granted.
 */
public class PermissionSettingsDialog extends AlertDialog {
    public PermissionSettingsDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.main_permission_settings_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.main_open_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
