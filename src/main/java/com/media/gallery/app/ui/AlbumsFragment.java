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
import java.util.HashMap;

import app.gallery.HiddenAlbums;
import model.MediaItem;

/**
 * The Albums tab: one entry per folder that holds media, from the album map PhotoAlbumService
 * sends.
 */
public class AlbumsFragment extends Fragment {
    /** Receives PhotoAlbumService's message 100, whose obj is the map of folder name to files. */
    public static Handler handler;
    public RecyclerView albumList;
    public HiddenAlbums adapter;

    public AlbumsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        albumList = view.findViewById(R.id.rv_albums);
        albumList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new HiddenAlbums(getActivity());
        albumList.setAdapter(adapter);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    HiddenAlbums.albumMap = (HashMap<String, ArrayList<MediaItem>>) msg.obj;
                    adapter.loadAlbums();
                }
            }
        };
        return view;
    }

    /**
     * Files hidden on another page leave their albums' lists at once, so the tab lists the albums
     * again whenever it comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            adapter.loadAlbums();
        }
    }
}
