/*
 * Handles the main screen's bottom bar and its other navigation buttons with one class, choosing
 * the action by the variant given at construction. Variants 1 to 4 switch tabs in place: they
 * reset the tab highlights, mark the chosen icon and label, move the shared static pager to pages
 * 0 to 3 and set the title. Variants 0, 5 and 6 open other activities, and any other value opens
 * the pattern lock screen. Variants 0 to 4 also log a Firebase Analytics event with the
 * application-wide bundle.
 */
package ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.CollageActivity;
import com.mitenex.videostatus.videosaver.activitys.MainActivity;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;
import com.mitenex.videostatus.videosaver.activitys.Saved_Activity;
import com.mitenex.videostatus.videosaver.activitys.SettingActivity;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

public final class MainNavigationListener implements View.OnClickListener {
    public final int variant;

    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity, int variant) {
        this.variant = variant;
        // The switch has only a default branch, so the activity is stored for every variant.
        switch (variant) {
            default:
                this.activity = activity;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                activity.startActivity(new Intent(activity, CollageActivity.class));
                // The analytics object and bundle are static on AppApplication and shared by all
                // events, so they have to exist before any of these clicks.
                FirebaseAnalytics analytics = AppApplication.firebaseAnalytics;
                Bundle bundle = AppApplication.analyticsBundle;
                analytics.logEvent("bottom_navigation_Collage_maker_btn", bundle);
                break;
            }
            case 1: {
                // Runs before the highlight below, so the chosen tab's selection and colour are
                // the last ones applied.
                activity.resetTabSelection();
                activity.allIcon.setSelected(true);
                activity.allLabel.setTextColor(activity.getResources().getColor(R.color.app_color));
                // The page index is one less than the variant: variant 1 shows page 0, 2 shows
                // page 1, 3 shows page 2 and 4 shows page 3.
                MainActivity.viewPager.setCurrentItem(0);
                activity.titleText.setText(R.string.all);
                FirebaseAnalytics analytics = AppApplication.firebaseAnalytics;
                Bundle bundle = AppApplication.analyticsBundle;
                analytics.logEvent("bottom_navigation_all_data_click", bundle);
                break;
            }
            case 2: {
                activity.resetTabSelection();
                activity.albumIcon.setSelected(true);
                activity.albumLabel.setTextColor(activity.getResources().getColor(R.color.app_color));
                MainActivity.viewPager.setCurrentItem(1);
                activity.titleText.setText(R.string.album);
                FirebaseAnalytics analytics = AppApplication.firebaseAnalytics;
                Bundle bundle = AppApplication.analyticsBundle;
                analytics.logEvent("bottom_navigation_album_click", bundle);
                break;
            }
            case 3: {
                activity.resetTabSelection();
                activity.photoIcon.setSelected(true);
                activity.photoLabel.setTextColor(activity.getResources().getColor(R.color.app_color));
                MainActivity.viewPager.setCurrentItem(2);
                activity.titleText.setText(R.string.photo);
                FirebaseAnalytics analytics = AppApplication.firebaseAnalytics;
                Bundle bundle = AppApplication.analyticsBundle;
                analytics.logEvent("bottom_navigation_phot_click", bundle);
                break;
            }
            case 4: {
                activity.resetTabSelection();
                activity.videoIcon.setSelected(true);
                activity.videoLabel.setTextColor(activity.getResources().getColor(R.color.app_color));
                MainActivity.viewPager.setCurrentItem(3);
                activity.titleText.setText(R.string.video);
                FirebaseAnalytics analytics = AppApplication.firebaseAnalytics;
                Bundle bundle = AppApplication.analyticsBundle;
                analytics.logEvent("bottom_navigation_videos_click", bundle);
                break;
            }
            // The settings and saved screens are opened without logging an event.
            case 5: {
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            }
            case 6: {
                activity.startActivity(new Intent(activity, Saved_Activity.class));
                break;
            }
            default: {
                // Variant 7, or any value not matched above, including negatives, opens the lock
                // screen with type set to open.
                Intent intent = new Intent(activity, PatternLockActivity.class);
                intent.putExtra("type", "open");
                activity.startActivity(intent);
            }
        }
    }
}
