// Stand-in for the video player library (not served by a registry): a plain player that keeps its
// media items and its play, prepare and release state; it decodes nothing.
package s3;

import java.util.ArrayList;
import java.util.List;

public class b1_2 {
    public final List<d0_2> mediaItems = new ArrayList<>();
    public boolean playWhenReady;
    public boolean prepared;
    public boolean released;

    /** Sets whether playback runs once prepared. */
    public void s(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Replaces the media items. */
    public void h0(List<d0_2> items, boolean resetPosition) {
        mediaItems.clear();
        mediaItems.addAll(items);
    }

    /** Prepares the items for playback. */
    public void b() {
        if (!released) {
            prepared = true;
        }
    }

    /** Releases the player; it can't be prepared again. */
    public void v() {
        prepared = false;
        released = true;
    }
}
