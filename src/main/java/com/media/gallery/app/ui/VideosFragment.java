/*
 * Shows a list of MediaItem in a three-column grid backed by VideoFolderAdapter. onCreateView
 * builds the grid and adapter and replaces the static handler. On the main thread, the handler
 * puts each message-100 list straight into the adapter's static items and refreshes the grid. This
 * page keeps no list of its own and doesn't wait until it is visible: the adapter changes as soon
 * as a message comes.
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

import app.gallery.VideoFolderAdapter;
import model.MediaItem;

/**
 * The Videos page: the device's videos with their durations, in a grid of three.
 */
public class VideosFragment extends Fragment {
    /** Receives PhotoAlbumService's list of videos (message 100). */
    public static Handler handler;
    /**
     * Null until onCreateView; the handler created alongside it is the only code here that uses
     * it.
     */
    public VideoFolderAdapter adapter;

    public VideosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_media_grid must be a RecyclerView for this cast to succeed.
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_media_grid, container, false);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new VideoFolderAdapter(getActivity());
        grid.setAdapter(adapter);
        // A new handler replaces the static one on every view creation, so messages reach the
        // adapter of the latest view; the main looper keeps notifyDataSetChanged on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages with other what values are dropped.
                if (msg.what == 100) {
                    // Unchecked cast: obj must be an ArrayList<MediaItem>, and it replaces the
                    // adapter's static list for every VideoFolderAdapter instance.
                    VideoFolderAdapter.items = (ArrayList<MediaItem>) msg.obj;
                    adapter.notifyDataSetChanged();
                }
            }
        };
        return grid;
    }
}
