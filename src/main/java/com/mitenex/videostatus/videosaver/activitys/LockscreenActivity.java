/*
 * Lists the image and video files kept in the hidden folder in a three-column grid, with a loading
 * shimmer and an ad slot on the same screen. onCreate builds the toolbar and grid and starts the
 * native ad load; its subscription goes into disposables, which onDestroy disposes. onResume
 * rescans the folder through getMediaFiles each time the screen returns, so files hidden or
 * restored elsewhere show up, and it shows either the grid or the empty view. onStart and onStop
 * register and unregister this activity on the shared event bus, creating the bus first if it is
 * still null.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;
import com.squareup.otto.Bus;

import storage.FolderNameUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import ui.listeners.LockscreenBackListener;
import ui.listeners.LockscreenNativeAdCallback;

import app.gallery.HiddenItemsAdapter;

import helpers.ActivityUtils;
import common.AppConstants;

import events.BusProvider;

import model.MediaItem;
import selection.SelectionMode;

public class LockscreenActivity extends AppCompatActivity {
    public RecyclerView hiddenList;
    public LinearLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;
    public FrameLayout adFrame;
    /**
     * Holds the ad-load subscription from onCreate so that onDestroy can cancel it together with
     * any other subscription added here.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressLint({"UseSparseArrays", "NewApi"})
    public ArrayList<MediaItem> getMediaFiles() throws IOException {
        File[] listNow;
        ArrayList<MediaItem> hiddenFiles = new ArrayList<MediaItem>();
        // From SDK 30 the folder comes from FolderNameUtils inside the app's own storage; below
        // that it is the fixed path in AppConstants.
        if (AppApplication.isSdk30OrAbove) {
            listNow = FolderNameUtils.getHiddenFolder(this).listFiles();
        } else {
            listNow = new File(AppConstants.hiddenPath).listFiles();
        }

        if (listNow != null && listNow.length > 0) {
            for (int j = 0; j < listNow.length; j++) {
                MediaItem sInfo = new MediaItem();
                // Extensions are matched on the lowercased name, so "PHOTO.JPG" counts as an
                // image.
                if (listNow[j].getName().toLowerCase().endsWith(".png") || listNow[j].getName().toLowerCase().endsWith(".jpg") || listNow[j].getName().toLowerCase().endsWith(".jpeg") || listNow[j].getName().toLowerCase().endsWith(".webp") || listNow[j].getName().toLowerCase().endsWith(".heic") || listNow[j].getName().toLowerCase().endsWith(".heif") || listNow[j].getName().toLowerCase().endsWith(".gif")) {
                    String ex = listNow[j] + "";
                    sInfo.setPath(listNow[j].getAbsolutePath());
                    sInfo.setName(listNow[j].getName());
                    // The size is the byte length as a decimal string, for example "20480" for a
                    // 20 KiB file.
                    sInfo.setSize("" + listNow[j].length());
                    Date lastModDate = new Date(listNow[j].lastModified());
                    sInfo.setDate(lastModDate);
                    sInfo.setType("img");
                    // The MIME subtype is whatever follows the last dot of the full path, without
                    // lowercasing: "a.jpg" gives "image/jpg" and "B.PNG" gives "image/PNG".
                    sInfo.setMimeType("image/" + (ex.substring(ex.lastIndexOf(".") + 1)));
                } else if (listNow[j].getName().toLowerCase().endsWith(".mp4") || listNow[j].getName().toLowerCase().endsWith(".3gp") || listNow[j].getName().toLowerCase().endsWith(".mkv") || listNow[j].getName().toLowerCase().endsWith(".webm")) {
                    String ex = listNow[j] + "";
                    sInfo.setPath(listNow[j].getAbsolutePath());
                    sInfo.setName(listNow[j].getName());
                    sInfo.setSize("" + listNow[j].length());
                    Date lastModDate = new Date(listNow[j].lastModified());
                    sInfo.setDate(lastModDate);
                    sInfo.setType("vid");
                    sInfo.setMimeType("video/" + (ex.substring(ex.lastIndexOf(".") + 1)));

                    Uri uri = null;

                    // From Android M the file is read through a content URI, whose authority has
                    // to match the FileProvider the app declares; getUriForFile throws if it does
                    // not.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        uri = FileProvider.getUriForFile(this, "com.mitenex.videostatus.videosaver.provider", listNow[j]);
                    } else {
                        uri = Uri.fromFile(listNow[j]);
                    }


                    if (uri != null) {

                        MediaMetadataRetriever m = new MediaMetadataRetriever();
                        try {
                            m.setDataSource(this, uri);
                            // The duration is a string in milliseconds. If it is unreadable, the
                            // video is listed without one.
                            String durationStr = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // A null or non-numeric value makes parseLong throw
                            // NumberFormatException, which the RuntimeException catch below
                            // handles, so the item keeps no duration.
                            long duration = Long.parseLong(durationStr);
                            sInfo.setDuration(String.valueOf(duration));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } finally {
                            // The retriever is released in finally so that it is freed even when
                            // reading the source or the metadata fails.
                            m.release();
                        }
                    }

                } else {
                    // Files of other types are not listed.
                    continue;
                }
                // Only the image and video branches reach this point; the else branch skips the
                // add.
                hiddenFiles.add(sInfo);
            }
        }
        return hiddenFiles;
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);

        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_lockscreen);

        // Reads a few caller frames; the text is not used
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            StackTraceElement ste = stackTraceElements[i];
            ste.toString();
        }

        // Records that the hidden-items screen was opened, using the shared analytics bundle.
        AppApplication.firebaseAnalytics.logEvent("lock_hiddenitem_show_act_oncreat", AppApplication.analyticsBundle);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        TextView textView = toolbar.findViewById(R.id.tvTitle);
        textView.setText(R.string.hidden_files);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back_2x));
        toolbar.setNavigationOnClickListener(new LockscreenBackListener(this));
        hiddenList = findViewById(R.id.rvPrivateData);
        hiddenList.setLayoutManager(new GridLayoutManager(this, 3));
        emptyView = findViewById(R.id.llMediaEmpty);

        ActivityUtils.onActivityCreated(this);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        adFrame = findViewById(R.id.frame_layout_google);
        // The two callbacks, one built with 0 and one with 1, are the success and error handlers
        // of a single subscription.
        disposables.add(ActivityUtils.loadNativeAd().subscribe(new LockscreenNativeAdCallback(this, 0), new LockscreenNativeAdCallback(this, 1)));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For premium users the shimmer is stopped and both the shimmer and the ad frame are
        // hidden, so no ad area shows.
        if (ActivityUtils.isPremium()) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            adFrame.setVisibility(View.GONE);
        }
        // An IOException or any other failure during the scan is only printed, and the grid and
        // empty view keep their previous state.
        try {
            if (getMediaFiles().size() > 0) {
                hiddenList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Each resume sets a new adapter, so selection state from the previous adapter is
                // not kept.
                hiddenList.setAdapter(new HiddenItemsAdapter(LockscreenActivity.this, getMediaFiles()));

            } else {
                hiddenList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Opens the selection bar over the hidden files. */
    public SelectionMode startSelectionMode(SelectionMode.SelectionModeCallback callback) {
        return SelectionMode.start(this, callback);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BusProvider.bus == null) {
            BusProvider.bus = new Bus();
        }
        BusProvider.bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BusProvider.bus == null) {
            BusProvider.bus = new Bus();
        }
        // The bus is created here too if it is null, so unregister never runs on a null reference.
        BusProvider.bus.unregister(LockscreenActivity.this);
    }

}
