/*
 * Saves each spinner choice as the security question through AppUtils under the key QUE, so
 * whichever item was picked last is the one the forgotten-pattern screen asks.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.mitenex.videostatus.videosaver.activitys.SecurityActivity;

import helpers.AppUtils;

/**
 * Stores the question picked in the spinner as "QUE"; the forgotten-pattern screen asks it.
 */
public class QuestionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SecurityActivity activity;

    public QuestionSelectedListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString text is stored, and each new selection overwrites the earlier one.
        AppUtils.putString(activity, "QUE", parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
