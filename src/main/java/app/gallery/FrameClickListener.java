/*
 * Switches the collage in the hosting Frames_Activity to another layout while keeping the images
 * already placed. On a tap it gathers the image views from the current frames, rebuilds the
 * collage for the new layout index, then puts each kept image back into the frame with the same
 * number and restores the background colour or image. Frames are found through resource ids whose
 * names join "frame" with the frame number. Layout indices 82 to 129 (frame 3 only) and 37 to 81
 * route images through the activity's mask layout instead of plain frames.
 */
package app.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

import helpers.IdUtils;

public class FrameClickListener implements View.OnClickListener {

    public final BoxImageAdapter adapter;

    public final int position;

    public FrameClickListener(BoxImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        BoxImageAdapter.SelectionListener listener = adapter.listener;
        // The adapter maps the tapped position to a layout index through selectedIndices.
        int newLayoutIndex = adapter.selectedIndices.get(this.position);

        final Frames_Activity activity = (Frames_Activity) listener;


        // Swap mode is left and any frame selection cleared before views are moved between
        // layouts.
        activity.swapMode = false;
        activity.clearSelection();

        // Slot n - 1 keeps the image taken from frame n, and a slot stays null where no image was
        // found.
        Frames_Activity.MaskedFrameView[] collageImages = new Frames_Activity.MaskedFrameView[activity.frameCount];
        //steps for changing maskframe layout
        //1.get all maskframelayouts and mask shapes and add it to array
        //2.change collage layout
        //3.remove all added view from prev layout and add all prev maskframelayouts in next layout
        //1
        for (int index = 1; index <= activity.frameCount; index++) {
            FrameLayout itemFrameLayout = activity.findViewById(activity.getResources()
                    .getIdentifier(IdUtils.join("frame", index), "id", activity.getPackageName()));

            // In layouts 82 to 129 only frame 3 reads the mask layout's second child, with its
            // mask cleared so it can take the new shape; other frames in that range fall through
            // to the plain-frame branch.
            if (activity.layoutIndex >= 82 && activity.layoutIndex < 130 && index == 3) {

                if (activity.maskLayout.getChildAt(1) instanceof Frames_Activity.MaskedFrameView) {
                    collageImages[index - 1] = (Frames_Activity.MaskedFrameView) activity.maskLayout.getChildAt(1);
                    collageImages[index - 1].setMaskBitmap(null);

                    activity.maskLayout.removeAllViews();
                }
            } else if (activity.layoutIndex > 36 && activity.layoutIndex < 82) {


                // In layouts 37 to 81 each frame index tries the mask layout's second child, but
                // removeAllViews empties the layout once it is taken, so only frame 1's slot is
                // filled and later frames find no such child.
                if (activity.maskLayout.getChildAt(1) instanceof Frames_Activity.MaskedFrameView) {
                    collageImages[index - 1] = (Frames_Activity.MaskedFrameView) activity.maskLayout.getChildAt(1);

                    collageImages[index - 1].setMaskBitmap(null);

                    activity.maskLayout.removeAllViews();
                }
            } else {
                // A plain frame holds its image as child 0, which is detached here so the same
                // view can be added to the new layout.
                if (itemFrameLayout.getChildAt(0) instanceof Frames_Activity.MaskedFrameView) {
                    collageImages[index - 1] = (Frames_Activity.MaskedFrameView) itemFrameLayout.getChildAt(0);
                    itemFrameLayout.removeViewAt(0);
                }
            }
        }

        //2
        activity.collageLayout.removeAllViews();


        // The new index is stored before loadLayout and createFrames are called, and the restore
        // loop looks up frame views only after they have run.
        activity.layoutIndex = newLayoutIndex;
        activity.loadLayout();
        activity.createFrames(activity.collageSize);

        //3
        activity.maskedImageCount = 0;
        // maskedImageCount was reset just above and counts the images put back into the mask
        // layout.
        for (int index = 1; index <= activity.frameCount; index++) {
            if (collageImages[index - 1] != null) {
                FrameLayout itemFrameLayout = activity.findViewById(activity.getResources()
                        .getIdentifier(IdUtils.join("frame", index), "id", activity.getPackageName()));

                // Images that go to the mask layout take its current mask bitmap, and the click
                // listeners on the mask layout and the matching frame view are removed; any other
                // image is restored through setFrameBitmap once currentFrame points at its frame.
                if (activity.layoutIndex >= 82 && activity.layoutIndex < 130 && index == 3) {
                    collageImages[index - 1].setMaskBitmap(activity.maskLayout.getMaskBitmap());
                    activity.maskLayout.addView(collageImages[index - 1]);
                    activity.maskLayout.setOnClickListener(null);
                    activity.specialFrameView.setOnClickListener(null);
                    activity.maskedImageCount++;
                } else {
                    if (activity.layoutIndex > 36 && activity.layoutIndex < 82) {
                        collageImages[index - 1].setMaskBitmap(activity.maskLayout.getMaskBitmap());
                        activity.maskLayout.addView(collageImages[index - 1]);
                        activity.maskLayout.setOnClickListener(null);
                        activity.maskFrameView.setOnClickListener(null);
                        activity.maskedImageCount++;
                    } else {
                        activity.currentFrame = index;
                        activity.setFrameBitmap(collageImages[index - 1].getBitmap());
                    }
                }
                // && binds tighter than ||, so frame 3 is left out only for layouts 82 to 97,
                // while layouts up to 36 or from 130 turn every restored frame white.
                if (activity.layoutIndex <= 36 || activity.layoutIndex >= 130 || (
                        activity.layoutIndex >= 82 && activity.layoutIndex <= 97) && index != 3)
                    itemFrameLayout.setBackgroundColor(Color.WHITE);

            }
        }

        if ((activity.layoutIndex >= 82 && activity.layoutIndex < 130)) {

            // A backgroundColor of -1 means no colour was chosen: in 82 to 129 the collage is then
            // whitened, and otherwise the chosen colour goes to colorMaskView; outside that range
            // only a chosen colour is set on the collage.
            if (activity.backgroundColor == -1)
                activity.collageLayout.setBackgroundColor(Color.WHITE);
            else {

                activity.colorMaskView.setColor(activity.backgroundColor);
                activity.colorMaskView.refresh();
            }
        } else {
            if (activity.backgroundColor != -1)
                activity.collageLayout.setBackgroundColor(activity.backgroundColor);
        }
        // A background image picked earlier is applied again only for layouts 82 to 129.
        if (activity.hasBackgroundImage)
            if (activity.layoutIndex >= 82 && activity.layoutIndex < 130) {
                activity.applyBackground(activity.collageSize);
            }
    }

}
