package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mitenex.videostatus.videosaver.R;

/**
 * Contacting support by e-mail.
 */
public final class SupportContact {
    /** Opens an e-mail to support; premium users write to the VIP address. */
    public static void open(Activity activity, String email, String vipEmail) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (ActivityUtils.isPremium() ? vipEmail : email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.customer_support)));
    }
}
