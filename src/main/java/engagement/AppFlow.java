package engagement;

import android.app.Activity;
import android.content.Intent;

import com.mitenex.videostatus.videosaver.activitys.ExitActivity;

import rating.RatePrompt;

/**
 * What happens when the user leaves the app from the main screen: the rating prompt and the exit
 * handler.
 */
public final class AppFlow {
    public static final Holder INSTANCE = new Holder();

    public final RatePrompt rate = new RatePrompt();
    public final ExitHandler exitHandler = new ExitHandler();

    /** Keeps the one AppFlow, made on first use. */
    public static final class Holder {
        public AppFlow flow;

        public AppFlow get() {
            if (flow == null) {
                flow = new AppFlow();
            }
            return flow;
        }
    }

    /** Decides whether a back press may close the main screen. */
    public static final class ExitHandler {
        /**
         * Opens the exit confirmation, which closes the app itself on "Yes", so the back press is
         * consumed here.
         */
        public boolean shouldExit(Activity activity) {
            activity.startActivity(new Intent(activity, ExitActivity.class));
            return false;
        }
    }
}
