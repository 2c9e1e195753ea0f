/*
 * Applies the tapped aspect ratio to the collage frame in `Frames_Activity`. It closes the open
 * panel, sets the orientation flag and resizes the shared frame params from `frameSize`. It then
 * re-lays out and redraws the frame and marks the chosen ratio.
 */
package app.gallery;

import android.view.View;
import android.widget.LinearLayout;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

public class RatioClickListener implements View.OnClickListener {
    public final RatioAdapter adapter;
    public final int position;

    public RatioClickListener(RatioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RatioAdapter.RatioListener listener = adapter.listener;
        int ratioIndex = position;
        // The listener given to `RatioAdapter` must be a `Frames_Activity`; the cast fails
        // otherwise.
        Frames_Activity activity = (Frames_Activity) listener;
        activity.panelOpen = false;
        // Panels close before any ratio is applied, so an index outside 0 to 6 only closes them.
        activity.hidePanels();

        switch (ratioIndex) {
            case 0:
                // A square counts as portrait for `isPortrait`.
                activity.isPortrait = true;

                LinearLayout.LayoutParams params = activity.frameParams;
                // Any later resize of the frame starts from this same params object, which is
                // mutated in place and set again.
                params.height = params.width = activity.frameSize;
                activity.frameLayout.setLayoutParams(params);
                activity.frameLayout.requestLayout();
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(0);
                break;

            case 1:
                activity.isPortrait = false;

                params = activity.frameParams;
                // Landscape ratios keep the width at `frameSize` and shrink the height. With
                // `frameSize` 900 this gives 900 × 600, and the multiplication happens before the
                // integer division, so 1000 gives 666.
                params.height = (params.width = activity.frameSize) * 2 / 3;
                activity.frameLayout.setLayoutParams(params);
                activity.frameLayout.requestLayout();
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(1);
                break;

            case 2:
                activity.isPortrait = true;

                params = activity.frameParams;
                // Portrait ratios keep the height and shrink the width, e.g. 900 gives 600 × 900.
                params.width = activity.frameSize * 2 / 3;
                params.height = activity.frameSize;
                activity.frameLayout.setLayoutParams(params);
                activity.frameLayout.requestLayout();
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(2);
                break;

            case 3:
                activity.isPortrait = false;

                params = activity.frameParams;
                // With `frameSize` 900, 4:3 gives 900 × 675.
                params.height = (params.width = activity.frameSize) * 3 / 4;
                activity.frameLayout.setLayoutParams(params);
                activity.frameLayout.requestLayout();
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(3);
                break;

            case 4:
                activity.isPortrait = true;

                params = activity.frameParams;
                // With `frameSize` 900, 3:4 gives 675 × 900.
                params.width = activity.frameSize * 3 / 4;
                params.height = activity.frameSize;
                activity.frameLayout.setLayoutParams(params);
                activity.frameLayout.requestLayout();
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(4);
                break;

            case 5:
                activity.isPortrait = false;

                params = activity.frameParams;
                // With `frameSize` 900, 2:1 gives 900 × 450.
                params.height = (params.width = activity.frameSize) * 1 / 2;
                activity.frameLayout.setLayoutParams(params);
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(5);
                activity.frameLayout.requestLayout();
                break;

            case 6:
                activity.isPortrait = true;

                params = activity.frameParams;
                // With `frameSize` 900, 1:2 gives 450 × 900.
                params.width = activity.frameSize * 1 / 2;
                params.height = activity.frameSize;
                activity.frameLayout.setLayoutParams(params);
                activity.frameLayout.requestLayout();
                activity.refreshFrame(activity.frameView);
                activity.selectRatio(6);
                break;
        }
    }
}
