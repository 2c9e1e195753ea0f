package engagement;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import ga.g_2;

/**
 * A moment the user is pleased with the app (such as a saved collage), when the rating dialog is
 * offered.
 */
public final class HappyMoment {
    /** Shows the SDK's rating dialog with the theme after delay ms; onComplete runs when it closes. */
    public static void show(final AppCompatActivity activity, final int theme, int delay, final Runnable onComplete) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                g_2.u_3.a().l.e(activity.getSupportFragmentManager(), theme, false, onComplete);
            }
        }, delay);
    }
}
