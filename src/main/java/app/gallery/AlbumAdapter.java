package app.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.InnerPhotoAlubActivity;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;

import java.util.ArrayList;
import java.util.Collections;

import helpers.AppUtils;
import model.MediaItem;
import selection.SelectionMode;
import state.GalleryState;

/**
 * Grid of one album's files on the album screen, newest first. A tap opens the slideshow, a long
 * press starts a selection that AlbumMenuCallback acts on.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Static so the main screen can finish it on a tab change; null when none is active. */
    public static SelectionMode actionMode;
    public Context context;
    /** The album's own list from HiddenAlbums.albumMap, so removals show on the Albums tab too. */
    public ArrayList<MediaItem> items;
    public String albumName;
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    public boolean isSelectionMode = false;
    /** True means the next select-all press selects every item. */
    public boolean selectAllToggled = true;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public CardView cardLayout;
        public ImageView imageView;
        public RelativeLayout selectionView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.folder_layout);
            imageView = itemView.findViewById(R.id.folderImage);
            selectionView = itemView.findViewById(R.id.rlt_selectionview);
        }
    }

    public AlbumAdapter(Context context, ArrayList<MediaItem> items, String albumName) {
        this.context = context;
        this.items = items;
        this.albumName = albumName;
        Collections.sort(items, new ItemDateComparator(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_photo_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        holder.selectionView.setVisibility(selectedItems.contains(items.get(position)) ? View.VISIBLE : View.GONE);
        Glide.with(context).load(items.get(position).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)).into(holder.imageView);
        // SlideShowClickListener opens the slideshow at the tagged position.
        holder.cardLayout.setTag(position);
        holder.cardLayout.setOnClickListener(new SlideShowClickListener(this, holder, position));
        holder.cardLayout.setOnLongClickListener(new InnerAlbumLongClickListener(this, holder, position));
    }

    /**
     * Adds the item if absent and removes it if present, keeping the overlay in step. When the
     * last item is removed, selection mode ends and the action mode is finished.
     */
    public void toggleItemSelection(AlbumViewHolder holder, int position) {
        MediaItem item = items.get(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            holder.selectionView.setVisibility(View.GONE);
        } else {
            selectedItems.add(item);
            holder.selectionView.setVisibility(View.VISIBLE);
        }
        if (selectedItems.size() <= 0) {
            isSelectionMode = false;
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /** Shows the message and opens PatternLockActivity on OK, to set up the security first. */
    public void showSecurityMessage(String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.access_private_data)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(new Intent(context, PatternLockActivity.class));
                    }
                }).show();
    }

    /**
     * Moves every selected file into the hidden folder in the background, then takes them out of
     * the album and ends selection mode.
     */
    public class CopyFileTask extends AsyncTask<Void, Void, Void> {
        public final String folder;
        public final String type;
        public final ArrayList<MediaItem> hidden = new ArrayList<>();
        /** A copy, so taps and the end of selection mode while it runs leave it unchanged. */
        public final ArrayList<MediaItem> files = new ArrayList<>(selectedItems);

        public CopyFileTask(String folder, String type) {
            this.folder = folder;
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A file that fails is only logged, so the others are still hidden.
            for (MediaItem item : files) {
                try {
                    AppUtils.hideFile(context, folder, item.path, type, "");
                    hidden.add(item);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            items.removeAll(hidden);
            Toast.makeText(context, R.string.hidden_successfully, Toast.LENGTH_SHORT).show();
            isSelectionMode = false;
            selectedItems = new ArrayList<>();
            if (actionMode != null) {
                actionMode.finish();
            }
            notifyDataSetChanged();
            GalleryState.refreshNeeded = true;
            if (items.isEmpty()) {
                InnerPhotoAlubActivity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
