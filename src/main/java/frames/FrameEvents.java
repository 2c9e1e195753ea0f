package frames;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

/**
 * Touches on a collage image: a drag moves the image inside its frame, and a touch that doesn't
 * move is a tap, handed to the callback.
 */
public class FrameEvents implements View.OnTouchListener {
    /** What a tap on an image does; by default the image's own click. */
    public interface Callback {
        default void onTap(View view) {
            view.performClick();
        }
    }

    public final Callback callback;
    public float lastX, lastY;
    public boolean moved;

    public FrameEvents(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Until the finger passes the touch slop this may still be a tap.
                if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    return true;
                }
                moved = true;
                ((Frames_Activity.MaskedFrameView) view).moveBy(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    callback.onTap(view);
                }
                return true;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
