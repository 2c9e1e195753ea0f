/*
 * Saves the slideshow delay chosen in the timer radio group under slide_transform_time, which the
 * auto advancer reads before each repost.
 */
package ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

import prefs.PrefUtils;

public final class SlideTimerChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SlideShowActivity activity;

    public SlideTimerChangeListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button through its index in the group, then matches on its visible
        // label rather than its id.
        RadioButton checkedButton = (RadioButton) group.getChildAt(group.indexOfChild(group.findViewById(checkedId)));
        checkedButton.setChecked(true);
        String label = checkedButton.getText().toString();
        // Example: a button labelled with timer_2 stores 2000, so pages change every two seconds;
        // a label that matches none of the five strings saves nothing and keeps the earlier value.
        if (label.equals(activity.getString(R.string.timer_1))) {
            PrefUtils.saveInt(activity, "slide_transform_time", 1000);
        } else if (label.equals(activity.getString(R.string.timer_2))) {
            PrefUtils.saveInt(activity, "slide_transform_time", 2000);
        } else if (label.equals(activity.getString(R.string.timer_3))) {
            PrefUtils.saveInt(activity, "slide_transform_time", 3000);
        } else if (label.equals(activity.getString(R.string.timer_4))) {
            PrefUtils.saveInt(activity, "slide_transform_time", 4000);
        } else if (label.equals(activity.getString(R.string.timer_5))) {
            PrefUtils.saveInt(activity, "slide_transform_time", 5000);
        }
    }
}
