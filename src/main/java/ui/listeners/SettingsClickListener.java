/*
 * The constructor used picks the click action: the SettingActivity one sets type 0, which reads
 * the two support email strings and opens SupportContact with them, while the Activity one sets
 * type 1, which finishes that activity.
 */
package ui.listeners;

import android.app.Activity;
import android.view.View;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SettingActivity;

import helpers.SupportContact;

public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SettingsClickListener(Activity activity) {
        this.type = 1;
        this.target = activity;
    }

    /**
     * Java picks the most specific overload at compile time, so a SettingActivity passed through a
     * variable typed Activity still gets type 1.
     */
    public SettingsClickListener(SettingActivity settingActivity) {
        this.type = 0;
        this.target = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Activity settings = (SettingActivity) this.target;
                String email = settings.getString(R.string.zipoapps_support_email);
                String vipEmail = settings.getString(R.string.zipoapps_support_vip_email);
                SupportContact.open(settings, email, vipEmail);
                return;
            }
            default: {
                Activity activity = (Activity) this.target;
                activity.finish();
                return;
            }
        }
    }
}
