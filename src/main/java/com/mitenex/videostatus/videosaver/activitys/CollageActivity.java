package com.mitenex.videostatus.videosaver.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitenex.videostatus.videosaver.R;

import app.gallery.FrameAdapter;
import helpers.ActivityUtils;
import io.reactivex.disposables.CompositeDisposable;
import ui.listeners.CollageNativeAdCallback;

/**
 * The collage maker's start: a grid of frames, one for each number of images; a tap opens
 * Frames_Activity for that many. The ad area hides when no ad fills.
 */
public class CollageActivity extends AppCompatActivity implements FrameAdapter.FrameSelectListener {
    /** Each frame's thumbnail: the first layout Frames_Activity offers for that many images. */
    public Integer[] frameIds = {R.drawable.box1, R.drawable.box2, R.drawable.box4, R.drawable.box7, R.drawable.box11,
            R.drawable.box16, R.drawable.box22, R.drawable.box31, R.drawable.box133};
    /** The number of images of the frame at the same position of frameIds. */
    public int[] frameNumbers = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public ShimmerFrameLayout loadingView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collage);
        ActivityUtils.onActivityCreated(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView frames = findViewById(R.id.rv_frames);
        frames.setLayoutManager(new GridLayoutManager(this, 3));
        frames.setAdapter(new FrameAdapter(this, frameIds, this));
        loadingView = findViewById(R.id.shimmer_layout);
        adContainer = findViewById(R.id.frame_layout_google);
        compositeDisposable.add(ActivityUtils.loadNativeAd().subscribe(new CollageNativeAdCallback(this, 0), new CollageNativeAdCallback(this, 1)));
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
