// Stand-in for the monetisation SDK (PremiumHelper, not served by a registry): its instance, its
// preferences, the configuration the app gives it and its rating flow, whose answer it stores as
// "rate_intent" ("positive" for Rate, "negative" for Later). Premium is read from the
// preferences, where only a test's own call puts it: nothing here grants it.
package ga;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.premiumhelper.util.c_2;

import java.util.HashMap;
import java.util.Map;

import ia.b_2;

public final class g_2 {
    public static g_2 instance;

    public final Application application;
    /** The SDK's preferences. */
    public final Preferences f;
    /** The configuration the app gave. */
    public final Configuration g;
    /** The rating flow. */
    public final RateHelper l = new RateHelper();

    public g_2(Application application, Configuration configuration) {
        this.application = application;
        this.f = new Preferences(application);
        this.g = configuration;
    }

    public boolean isPremium() {
        return f.getBoolean("has_active_purchase", false);
    }

    public static final class u_3 {
        /** The started instance. */
        public static g_2 a() {
            if (instance == null) {
                throw new IllegalStateException("PremiumHelper is not started");
            }
            return instance;
        }

        /** Starts the SDK with the app's configuration. */
        public static void b(Application application, Configuration configuration) {
            instance = new g_2(application, configuration);
        }
    }

    public static final class Preferences {
        public final SharedPreferences preferences;

        Preferences(Context context) {
            preferences = context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE);
        }

        /** Stores a value. */
        public void l(String key, Object value) {
            if (value instanceof Boolean) {
                preferences.edit().putBoolean(key, (Boolean) value).apply();
            } else {
                preferences.edit().putString(key, String.valueOf(value)).apply();
            }
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }
    }

    public static final class Configuration {
        public final Intent mainIntent;
        public final Intent introIntent;
        public final Map<String, String> values = new HashMap<>();

        public Configuration(Intent mainIntent, Intent introIntent, String privacyUrl, String termsUrl) {
            this.mainIntent = mainIntent;
            this.introIntent = introIntent;
            values.put(b_2.z.key, privacyUrl);
            values.put(b_2.y.key, termsUrl);
        }

        /** The configured value of a key. */
        public String g(b_2 param) {
            return values.get(param.key);
        }
    }

    public static final class RateHelper {
        /** Shows the rating dialog; onComplete, a Runnable or null, runs when it closes. */
        public void e(FragmentManager fragmentManager, int theme, boolean fromRelaunch, Object onComplete) {
            RateDialog dialog = new RateDialog();
            dialog.onComplete = (Runnable) onComplete;
            dialog.show(fragmentManager, "RATE_DIALOG");
        }
    }

    public static class RateDialog extends DialogFragment {
        public Runnable onComplete;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle("Rate this app")
                    .setMessage("Do you like the app? Rate it in the store.")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            u_3.a().f.l("rate_intent", "positive");
                            c_2.o(requireActivity(), "market://details?id=" + requireContext().getPackageName());
                        }
                    })
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            u_3.a().f.l("rate_intent", "negative");
                        }
                    })
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }
}
