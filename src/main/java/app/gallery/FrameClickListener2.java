/*
 * Opens the frame editor for the tapped frame, using the cell position as an index into the host
 * activity's `frameNumbers`.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.CollageActivity;
import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

import java.util.Objects;

public class FrameClickListener2 implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener2(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FrameAdapter.FrameSelectListener listener = adapter.listener;
        int frameIndex = position;
        // The listener given to `FrameAdapter` must be a `CollageActivity`, since it is cast here
        // outside the try.
        CollageActivity activity = (CollageActivity) listener;
        Objects.requireNonNull(activity);
        try {
            Intent intent = new Intent(activity, Frames_Activity.class);
            // The same position indexes the adapter's drawable array and `frameNumbers`, so both
            // arrays must line up. An out-of-range index is swallowed below, so the tap does
            // nothing.
            intent.putExtra("frame_number", activity.frameNumbers[frameIndex]);
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
