// Stand-in for the monetisation SDK (PremiumHelper, not served by a registry): opens its purchase
// screen.
package sa;

import android.app.Activity;
import android.content.Intent;

import com.zipoapps.premiumhelper.ui.purchase.PurchaseActivity;

public final class b_2 {
    public static final b_2 i = new b_2();

    /** Opens the purchase screen, naming where it was opened from. */
    public void a(Activity activity, String source, int theme) {
        activity.startActivity(new Intent(activity, PurchaseActivity.class).putExtra("source", source));
    }
}
