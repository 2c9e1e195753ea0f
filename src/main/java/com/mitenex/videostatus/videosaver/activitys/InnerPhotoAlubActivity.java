package com.mitenex.videostatus.videosaver.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitenex.videostatus.videosaver.R;

import java.util.ArrayList;

import app.gallery.AlbumAdapter;
import app.gallery.AlbumMenuCallback;
import app.gallery.DeleteCallbackImpl;
import helpers.ActivityUtils;
import io.reactivex.disposables.CompositeDisposable;
import model.MediaItem;
import selection.SelectionMode;
import tasks.DeleteFileTask;
import ui.listeners.InnerAlbumBackListener;
import ui.listeners.InnerAlbumNativeAdCallback;
import util.FileTypeUtils;

/**
 * The album screen: the files of the album tapped on the Albums tab, in a grid of three columns.
 */
public class InnerPhotoAlubActivity extends AppCompatActivity {
    /** Set by AlbumClickListener before the screen starts: the album's list in HiddenAlbums.albumMap. */
    public static ArrayList<MediaItem> albumItems;
    /** Shown once the album is emptied by a delete or hide. */
    public static LinearLayout emptyView;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    public ShimmerFrameLayout adPlaceholder;
    public FrameLayout adContainer;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        setContentView(R.layout.activity_inner_photo_album);
        ActivityUtils.onActivityCreated(this);

        // Every file of an album lies in the one folder the album is named after.
        String albumName = albumItems.get(0).folderName;
        Toolbar toolbar = findViewById(R.id.toolbar1);
        TextView titleText = toolbar.findViewById(R.id.tvTitle);
        titleText.setText(albumName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_2x));
        toolbar.setNavigationOnClickListener(new InnerAlbumBackListener(this));

        emptyView = findViewById(R.id.llMediaEmpty);
        recyclerView = findViewById(R.id.rv_album_items);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AlbumAdapter(this, albumItems, albumName);
        recyclerView.setAdapter(adapter);

        adPlaceholder = findViewById(R.id.shimmer_layout);
        adContainer = findViewById(R.id.frame_layout_google);
        disposables.add(ActivityUtils.loadNativeAd().subscribe(new InnerAlbumNativeAdCallback(this, 0), new InnerAlbumNativeAdCallback(this, 1)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A slideshow opened from here may have taken files out of albumItems.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(albumItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Premium users see no ad area.
        if (ActivityUtils.isPremium()) {
            adPlaceholder.stopShimmer();
            adPlaceholder.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    /** Opens the selection bar over the album, titled with its name. */
    public SelectionMode startSelectionMode(String albumName) {
        SelectionMode mode = SelectionMode.start(this, new AlbumMenuCallback(adapter));
        mode.actionMode.setTitle(albumName);
        return mode;
    }

    /**
     * The media store's answer to the delete request from SDK 30 on: once the user allows it, the
     * selected files are deleted and taken out of the album.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FileTypeUtils.DELETE_REQUEST_CODE && resultCode == RESULT_OK) {
            new DeleteFileTask(this, new DeleteCallbackImpl(adapter), adapter.selectedItems, adapter.items).execute();
        }
    }
}
