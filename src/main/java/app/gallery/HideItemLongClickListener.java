package app.gallery;

import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.LockscreenActivity;

import model.MediaItem;

import java.util.ArrayList;

/**
 * A long press closes an open selection bar, starts a fresh selection holding only this item, then
 * enters selection mode. The owner's activity must be a LockscreenActivity.
 */
public class HideItemLongClickListener implements View.OnLongClickListener {
    public final HiddenItemsAdapter owner; public final HiddenItemsAdapter.ItemViewHolder holder; public final int position;
    public HideItemLongClickListener(HiddenItemsAdapter hiddenItems, HiddenItemsAdapter.ItemViewHolder viewHolder, int position) { owner = hiddenItems; holder = viewHolder; this.position = position; }

    @Override
    public boolean onLongClick(View view) {  if (owner.actionMode != null) { owner.actionMode.finish(); }  owner.selected = new ArrayList< MediaItem >();  owner.selected.clear();  owner. toggleSelection(holder, position); owner. selectionMode = true;
        owner. actionMode = ((LockscreenActivity) owner. activity).startSelectionMode( owner. actionCallback);return true; } }
