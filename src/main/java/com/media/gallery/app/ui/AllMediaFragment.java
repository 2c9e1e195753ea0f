package com.media.gallery.app.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.mitenex.videostatus.videosaver.services.PhotoAlbumService;

import java.util.ArrayList;

import app.gallery.PhotoGridAdapter;
import model.MediaItem;
import state.GalleryState;

/**
 * The All page: every picture and video on the device, in a grid of three. It starts the media
 * scan, whose lists feed every page, when first shown and again once files were hidden, deleted or
 * moved.
 */
public class AllMediaFragment extends Fragment {
    /** Receives PhotoAlbumService's list of all media (message 100). */
    public static Handler handler;
    public ArrayList<MediaItem> list;
    public PhotoGridAdapter adapter;

    public AllMediaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_media_grid, container, false);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PhotoGridAdapter(getActivity());
        grid.setAdapter(adapter);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    list = (ArrayList<MediaItem>) msg.obj;
                    showList();
                }
            }
        };
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        scan(getActivity(), list == null);
    }

    /**
     * Starts the media scan, whose lists reach every page, when asked to or once files were hidden,
     * deleted or moved. The main screen also calls it when a page comes into view.
     */
    public static void scan(Activity activity, boolean always) {
        if (always || GalleryState.refreshNeeded) {
            GalleryState.refreshNeeded = false;
            Intent intent = new Intent(activity, PhotoAlbumService.class);
            intent.putExtra("action", "Allphotos");
            activity.startService(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showList();
    }

    /** The All and Photos pages share PhotoGridAdapter's list: the page on screen puts its own there. */
    public void showList() {
        if (getUserVisibleHint() && list != null && adapter != null) {
            PhotoGridAdapter.items = list;
            adapter.notifyDataSetChanged();
        }
    }
}
