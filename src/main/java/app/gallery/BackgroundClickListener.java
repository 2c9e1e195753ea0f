/*
 * Handles a tap on a background thumbnail by putting the chosen drawable on the collage view of
 * the hosting Frames_Activity and recording it there as the current background. The adapter's
 * listener must be that activity, since it is cast directly.
 */
package app.gallery;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

public class BackgroundClickListener implements View.OnClickListener {

    public final BackgroundAdapter adapter;
    public final int position;

    public BackgroundClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BackgroundAdapter.BackgroundSelectListener listener = adapter.listener;
        int index = position;

        Frames_Activity activity = (Frames_Activity) listener;
        activity.collageLayout.refreshDrawableState();
        activity.collageLayout.setBackgroundResource(activity.backgrounds[index]);

        // -1 marks that no solid colour is in use; FrameClickListener reads backgroundColor and
        // hasBackgroundImage to restore the background after a layout change.
        activity.backgroundColor = -1;
        activity.backgroundResource = activity.backgrounds[index];
        activity.hasBackgroundImage = true;

        // Only layout indices 82 to 129 also get applyBackground with the collage size, before the
        // resource is set again below.
        if (activity.layoutIndex >= 82 && activity.layoutIndex < 130) {
            activity.applyBackground(activity.collageSize);
        }
        if (activity.layoutIndex >= 36 && activity.layoutIndex < 82 || activity.layoutIndex <= 130) {
            activity.collageLayout.setBackgroundResource(activity.backgrounds[index]);
        }
    }
}
