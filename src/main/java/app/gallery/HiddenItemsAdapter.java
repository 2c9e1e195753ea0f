/*
 * Binds the shared hidden list to grid cells, marks selected ones with an overlay and gives videos
 * a duration label. Each bind hands its position to the click and long-press listeners, and
 * toggleSelection changes the selection. HiddenActionCallback acts on that selection and then
 * calls onItemsRemoved, which redraws the grid and switches LockscreenActivity to its empty view
 * once the list is empty.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.LockscreenActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import model.MediaItem;
import selection.SelectionMode;

/**
 * Grid of the hidden images and videos, videos with their duration. A tap opens the slideshow, a
 * long press starts a selection that HiddenActionCallback unhides or deletes.
 */
public class HiddenItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Static so the slideshow gets this same list. */
    public static ArrayList<MediaItem> items;
    public Activity activity;
    /**
     * Set back to null by HiddenActionCallback when the mode ends; toggleSelection and
     * onItemsRemoved finish it only while it is set.
     */
    public SelectionMode actionMode;
    public boolean selectionMode = false;
    /**
     * Membership is tested with MediaItem's own equals, through contains and remove.
     */
    public ArrayList<MediaItem> selected = new ArrayList<>();
    public SelectionMode.SelectionModeCallback actionCallback;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView folderLayout;
        public ImageView image;
        public RelativeLayout selectionView;
        public TextView durationText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            folderLayout = itemView.findViewById(R.id.folder_layout);
            image = itemView.findViewById(R.id.folderImage);
            selectionView = itemView.findViewById(R.id.rlt_selectionview);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    public HiddenItemsAdapter(Activity activity, ArrayList<MediaItem> list) {
        this.activity = activity;
        // Each new adapter replaces the static list, so the slideshow and HiddenActionCallback
        // work on whatever list was passed in last.
        items = list;
        actionCallback = new HiddenActionCallback(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        MediaItem item = items.get(position);
        holder.selectionView.setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
        if (item.duration != null) {
            // Minutes and seconds, e.g. "125000" ms shows "02:05".
            long ms = Long.parseLong(item.duration);
            // Hours fold into the minutes and are not shown apart: 3725000 ms gives toMinutes 62,
            // and 3725 seconds mod 60 gives 5, so the label reads "62:05".
            holder.durationText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms), TimeUnit.MILLISECONDS.toSeconds(ms) % 60));
        } else {
            // Cleared rather than left alone, since a recycled holder may still show the label of
            // a video bound before.
            holder.durationText.setText("");
        }
        Glide.with(activity).load(item.path).placeholder(R.drawable.place_holder).into(holder.image);
        // The position is fixed at bind time; after onItemsRemoved's notifyDataSetChanged, every
        // cell is bound again with its new position.
        holder.folderLayout.setTag(position);
        holder.folderLayout.setOnClickListener(new HideItemClickListener(this, holder, position));
        holder.folderLayout.setOnLongClickListener(new HideItemLongClickListener(this, holder, position));
    }

    /** Adds or removes the item; an emptied selection ends selection mode. */
    public void toggleSelection(ItemViewHolder holder, int position) {
        MediaItem item = items.get(position);
        // remove returns true when the item was there, so one call both tests for it and drops it.
        if (selected.remove(item)) {
            holder.selectionView.setVisibility(View.GONE);
        } else {
            selected.add(item);
            holder.selectionView.setVisibility(View.VISIBLE);
        }
        if (selected.isEmpty()) {
            selectionMode = false;
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /** Ends the selection after files left the folder, and shows the empty view once none are left. */
    public void onItemsRemoved() {
        if (actionMode != null) {
            actionMode.finish();
        }
        notifyDataSetChanged();
        // Casts the activity, so the adapter must have been built with a LockscreenActivity for
        // this branch to run.
        if (items.isEmpty()) {
            ((LockscreenActivity) activity).hiddenList.setVisibility(View.GONE);
            ((LockscreenActivity) activity).emptyView.setVisibility(View.VISIBLE);
        }
    }
}
