/*
 * Lists the usable files found directly inside a "Gallery" folder under the public Downloads
 * directory in a three-column animated grid, next to a native ad slot and shimmer placeholder that
 * premium users don't see. onCreate builds the adapter, then installs the static handler, then
 * calls scanMediaItem, which posts the growing item list to that handler. The handler stores that
 * list in SavedVideosAdapter's static savedItems and refreshes the grid. onActivityResult for
 * request 124 processes the adapter's matching items and raises the shared GalleryState refresh
 * flag. The ad subscription lives in compositeDisposable and is disposed in onDestroy.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mlsdev.animatedrv.AnimatedRecyclerView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import app.gallery.SavedVideosAdapter;
import state.GalleryState;
import io.reactivex.disposables.CompositeDisposable;
import ui.listeners.SavedAdCallback;
import model.MediaItem;
import helpers.ActivityUtils;
import util.FileTypeUtils;
import utils.MediaScanner;

import java.io.File;
import java.util.ArrayList;

public class Saved_Activity extends AppCompatActivity {

    /**
     * Static so scanMediaItem can post to it. Each onCreate replaces it, and it must be assigned
     * before scanMediaItem runs or the first post would throw a NullPointerException.
     */
    public static Handler handler;
    /**
     * Holds the native-ad subscription so onDestroy can dispose it and stop further callbacks into
     * a destroyed activity.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public AnimatedRecyclerView recyclerView;
    public RelativeLayout noItemFoundLayout;

    public ShimmerFrameLayout mShimmerViewContainer;
    public FrameLayout adContainerView;

    public SavedVideosAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 124, only RESULT_OK (-1) runs the hide loop and its toast.
        if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.hidden_successfully, Toast.LENGTH_SHORT).show();
                // Each adapter item is matched by path against savedItems. A match is removed from
                // savedItems, its file is deleted when FileTypeUtils reports type 1, and then
                // hideFile is called with the file and its parent folder's name.
                for (int i = 0; i < this.adapter.items.size(); i++) {
                    for (int j = 0; j < SavedVideosAdapter.savedItems.size(); j++) {
                        if (this.adapter.items.get(i).path.equals(SavedVideosAdapter.savedItems.get(j).path)) {
                            SavedVideosAdapter.savedItems.remove(j);
                            File file = new File(this.adapter.items.get(i).path);
                            if (FileTypeUtils.getFileType(file) == 1) {
                                this.adapter.deleteFile(file);
                            }
                            this.adapter.hideFile(file, file.getParentFile().getName());
                        }
                    }
                }
                // The adapter's item list is replaced with an empty one, and the static
                // refreshNeeded flag is raised for code that reads GalleryState.
                this.adapter.items = new ArrayList<>();
                this.adapter.notifyDataSetChanged();
                GalleryState.refreshNeeded = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // ActivityUtils runs its back-press handling before the default behaviour finishes the
        // activity.
        ActivityUtils.handleBackPressed(Saved_Activity.this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_saved);

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }
        FirebaseAnalytics mFirebaseAnalytics = AppApplication.firebaseAnalytics;
        Bundle params = AppApplication.analyticsBundle;
        mFirebaseAnalytics.logEvent("editIMG_save_act_oncreat", params);

        ActivityUtils.onActivityCreated(Saved_Activity.this);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Saved_Activity.this.onBackPressed();
            }
        });


        this.noItemFoundLayout = findViewById(R.id.noItemFoundLayout);

        recyclerView = findViewById(R.id.recyclerviewer);

        int numberOfColumns = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        this.adapter = new SavedVideosAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // Receives the scanned item list and shows it, or the empty layout when there is none
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                // Messages other than 100, or any that arrive while adapter is null, are ignored.
                // Returning false lets the Handler also pass the message to its own handleMessage.
                if (message.what == 100 && Saved_Activity.this.adapter != null) {
                    ArrayList arrayList = (ArrayList) message.obj;
                    if (arrayList.size() <= 0) {
                        Saved_Activity.this.recyclerView.setVisibility(View.INVISIBLE);
                        Saved_Activity.this.noItemFoundLayout.setVisibility(View.VISIBLE);
                    } else {
                        Saved_Activity.this.recyclerView.setVisibility(View.VISIBLE);
                        SavedVideosAdapter savedVideosAdapter = Saved_Activity.this.adapter;
                        if (arrayList.size() > 0) {
                            // Every queued message carries the same mediaItems reference, so the
                            // first one handled already sees the whole scan result.
                            SavedVideosAdapter.savedItems = arrayList;
                            savedVideosAdapter.notifyDataSetChanged();
                        }

                        Saved_Activity.this.adapter.notifyDataSetChanged();
                        // Replays the grid's layout animation for the new contents.
                        Saved_Activity.this.recyclerView.scheduleLayoutAnimation();
                    }

                }
                return false;
            }
        });

        mShimmerViewContainer = findViewById(R.id.shimmer_layout);
        adContainerView = findViewById(R.id.frame_layout_google);

        // In RxJava's two-argument subscribe, the first callback (tag 0) receives the loaded ad
        // and the second (tag 1) receives any error.
        this.compositeDisposable.add(ActivityUtils.loadNativeAd().subscribe(new SavedAdCallback(this,0), new SavedAdCallback(this,1)));
        // Runs synchronously on the main thread inside onCreate, so all of its messages are queued
        // and handled only after onCreate returns.
        scanMediaItem();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so ad views are removed as soon as premium is reported. The
        // adapter is refreshed either way, and any exception from that refresh is only printed.
        if (ActivityUtils.isPremium()) {
            this.mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            adContainerView.setVisibility(View.GONE);
        }
        try {
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only files directly inside Downloads/Gallery; subfolders are skipped, not searched. A
     * file qualifies when it is non-empty and FileTypeUtils reports type 0.
     */
    private void scanMediaItem() {
        MediaScanner mediaScanner = new MediaScanner();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery");
        // If the folder is missing or unreadable, listFiles returns null and nothing is posted.
        // The grid and empty layout then keep their layout-defined visibility, and the same
        // happens when no file qualifies.
        if (file.listFiles() != null) {
            for (File file2 : file.listFiles()) {
                if (!file2.isDirectory()) {
                    File parentFile = new File(file2.getParent());
                    if (file2.length() > 0 && FileTypeUtils.getFileType(file2) == 0) {
                        MediaItem createMediaItem;
                        // Groups items in foldersMap by parent folder name. Every scanned file
                        // sits in Gallery, so all of them land under the single key "Gallery".
                        if (mediaScanner.foldersMap.containsKey(parentFile.getName())) {
                            ArrayList<MediaItem> orDefault = mediaScanner.foldersMap.get(parentFile.getName());
                            createMediaItem = mediaScanner.createMediaItem(file2);
                            orDefault.add(createMediaItem);
                            mediaScanner.foldersMap.put(parentFile.getName(), orDefault);
                        } else {
                            ArrayList<MediaItem> arrayList = new ArrayList<>();
                            createMediaItem = mediaScanner.createMediaItem(file2);
                            arrayList.add(createMediaItem);
                            mediaScanner.foldersMap.put(parentFile.getName(), arrayList);
                        }
                        // Each file goes first, so for files A, B, C in listing order the list
                        // ends as C, B, A.
                        mediaScanner.mediaItems.add(0, createMediaItem);
                        // One message is posted per qualifying file, so for 3 matching files the
                        // handler runs 3 times, each time with the same list.
                        Message message = new Message();
                        message.what = 100;
                        message.obj = mediaScanner.mediaItems;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }
}
