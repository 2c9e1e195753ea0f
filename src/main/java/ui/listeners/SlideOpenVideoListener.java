/*
 * Opens VideoActivity for the slideshow item at a fixed position, passing that item's path as the
 * FILE_PATH extra.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;
import com.mitenex.videostatus.videosaver.activitys.VideoActivity;

public final class SlideOpenVideoListener implements View.OnClickListener {

    public final SlideShowActivity.MediaPagerAdapter adapter;

    /**
     * Fixed at construction; a click reads whichever item sits at this index in the adapter's list
     * at that moment.
     */
    public final int position;

    public SlideOpenVideoListener(SlideShowActivity.MediaPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, VideoActivity.class);
        intent.putExtra("FILE_PATH", adapter.mediaItems.get(position).path);
        adapter.activity.startActivity(intent);
    }
}
