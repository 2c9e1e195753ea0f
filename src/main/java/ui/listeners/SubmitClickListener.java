package ui.listeners;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;
import com.mitenex.videostatus.videosaver.activitys.SecurityActivity;

import helpers.AppUtils;

/**
 * Stores the typed answer lower-cased as "ANS" and goes on to setting the pattern; an empty answer
 * shows its error instead.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final SecurityActivity activity;

    public SubmitClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.answer = activity.answerInput.getText().toString().toLowerCase();
        if (activity.answer.isEmpty()) {
            activity.answerInput.setError(activity.getString(R.string.enter_answer));
        } else {
            AppUtils.putString(activity, "ANS", activity.answer);
            activity.startActivity(new Intent(activity, PatternLockActivity.class));
            activity.finish();
        }
    }
}
