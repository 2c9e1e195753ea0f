/*
 * Checks the answer typed into Fpassword against the value stored under "ANS": empty input shows
 * an error, a match opens PatternLockActivity and closes this screen, and a mismatch shows a
 * toast.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.Fpassword;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

import helpers.AppUtils;

public class FpasswordAnswerClickListener implements View.OnClickListener {
    public final Fpassword activity;

    public FpasswordAnswerClickListener(Fpassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the typed text is lowercased, so a stored answer containing capitals can never
        // match.
        String answer = activity.answerInput.getText().toString().toLowerCase();
        String savedAnswer = AppUtils.getString(activity, "ANS");

        // matches("") is true only for the empty string; input of just spaces counts as an answer.
        if (answer.matches("")) {
            activity.answerInput.setError(activity.getString(R.string.enter_answer));
            Toast.makeText(activity, R.string.enter_hint, Toast.LENGTH_SHORT).show();
        } else {
            // If savedAnswer is null, equals returns false and the mismatch toast is shown.
            if (answer.equals(savedAnswer)) {
                Intent intent = new Intent(activity, PatternLockActivity.class);
                intent.putExtra("Tag", "MainScreen");
                intent.putExtra("type", "fpass");
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, R.string.enter_hint_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
