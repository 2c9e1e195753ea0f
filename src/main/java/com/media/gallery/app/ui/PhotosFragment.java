/*
 * Shows a list of MediaItem in a three-column grid, but only while the page is on screen.
 * onCreateView builds the grid and adapter and replaces the static handler. On the main thread,
 * the handler stores each message-100 list in this fragment's own field and calls showList.
 * setUserVisibleHint also calls showList, so a list that arrived while the page was off screen
 * goes into the adapter when the user turns to this page. showList writes PhotoGridAdapter's
 * static items, so whichever page shows last decides what the adapter holds.
 */
package com.media.gallery.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;

import java.util.ArrayList;

import app.gallery.PhotoGridAdapter;
import model.MediaItem;

/**
 * The Photos page: the device's pictures in a grid of three.
 */
public class PhotosFragment extends Fragment {
    /** Receives PhotoAlbumService's list of pictures (message 100). */
    public static Handler handler;
    /**
     * Null until the first message 100 arrives; kept here so showList can hand it to the adapter
     * again each time the page becomes visible.
     */
    public ArrayList<MediaItem> list;
    /**
     * Null until onCreateView runs; setUserVisibleHint can be called before the view exists, which
     * is why showList checks it.
     */
    public PhotoGridAdapter adapter;

    public PhotosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast directly, so fragment_media_grid's root view must be a
        // RecyclerView.
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_media_grid, container, false);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PhotoGridAdapter(getActivity());
        grid.setAdapter(adapter);
        // Bound to the main looper, so the adapter is touched on the UI thread whichever thread
        // sends the message; each new view replaces the static handler.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other what value are ignored.
                if (msg.what == 100) {
                    // Unchecked cast: the sender must put an ArrayList<MediaItem> in obj.
                    list = (ArrayList<MediaItem>) msg.obj;
                    showList();
                }
            }
        };
        return grid;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on both hiding and showing; showList does nothing while the hint is false.
        showList();
    }

    /** The All and Photos pages share PhotoGridAdapter's list: the page on screen puts its own there. */
    public void showList() {
        // All three must hold: the page is visible, a list has arrived and the view is built.
        if (getUserVisibleHint() && list != null && adapter != null) {
            // The reference itself goes into the static field, so the adapter then shows this
            // fragment's list object.
            PhotoGridAdapter.items = list;
            adapter.notifyDataSetChanged();
        }
    }
}
