package engagement;

import android.app.Activity;

/**
 * Runs when the rating prompt shown on back closes: the exit flow then goes on as it would have
 * without the prompt.
 */
public final class RatePromptCallback implements Runnable {
    public final Activity activity;
    public final AppFlow appFlow;

    public RatePromptCallback(Activity activity, AppFlow appFlow) {
        this.activity = activity;
        this.appFlow = appFlow;
    }

    @Override
    public void run() {
        if (appFlow.exitHandler.shouldExit(activity)) {
            activity.finish();
        }
    }
}
