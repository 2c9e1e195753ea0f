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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.videostatus.videosaver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import model.AlbumModel;
import model.MediaItem;
import selection.SelectionMode;

/**
 * Grid of the albums on the Albums tab, one per folder in the static album map. A long press
 * starts a selection of albums that AlbumActionCallback acts on.
 */
public class HiddenAlbums extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Folder name to its files, as PhotoAlbumService last sent it; the album screen shows one list. */
    public static HashMap<String, ArrayList<MediaItem>> albumMap = new HashMap<>();
    /** Static so the main screen can finish it on a tab change; null when none is active. */
    public static SelectionMode actionMode;
    public Activity activity;
    /** The album names in the order shown. */
    public String[] folderNames;
    public ArrayList<String> selected = new ArrayList<>();
    /** True means the next select-all press selects every album. */
    public boolean selectAll = true;
    public boolean selectionMode = false;
    public SelectionMode.SelectionModeCallback actionCallback;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public CardView cardLayout;
        public ImageView imageView;
        public TextView nameText;
        public TextView countText;
        public RelativeLayout selectionView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.folder_layout);
            imageView = itemView.findViewById(R.id.folderImage);
            nameText = itemView.findViewById(R.id.tv_album_name);
            countText = itemView.findViewById(R.id.tv_album_count);
            selectionView = itemView.findViewById(R.id.rlt_selectionview);
        }
    }

    public HiddenAlbums(Activity activity) {
        this.activity = activity;
        this.actionCallback = new AlbumActionCallback(this);
        loadAlbums();
    }

    /**
     * Lists the albums of the map that hold files, those with the most files first and, among
     * equal counts, by name.
     */
    public void loadAlbums() {
        ArrayList<String> names = new ArrayList<>();
        for (String name : albumMap.keySet()) {
            if (albumMap.get(name).size() > 0) {
                names.add(name);
            }
        }
        Collections.sort(names, new NameComparator(this));
        ArrayList<AlbumModel> albums = new ArrayList<>();
        for (String name : names) {
            albums.add(new AlbumModel(name, albumMap.get(name).size()));
        }
        // A stable sort, so albums of equal count keep their name order.
        Collections.sort(albums, new SortOrderComparator(this, "Descending"));
        folderNames = new String[albums.size()];
        for (int i = 0; i < folderNames.length; i++) {
            folderNames[i] = albums.get(i).name;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folderNames == null ? 0 : folderNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        String name = folderNames[position];
        ArrayList<MediaItem> files = albumMap.get(name);
        holder.nameText.setText(name);
        holder.countText.setText(String.valueOf(files.size()));
        holder.selectionView.setVisibility(selected != null && selected.contains(name) ? View.VISIBLE : View.GONE);
        // The album's first file is its cover.
        Glide.with(activity).load(files.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)).into(holder.imageView);
        holder.cardLayout.setOnClickListener(new AlbumClickListener(this, holder, position, name));
        holder.cardLayout.setOnLongClickListener(new AlbumLongClickListener(this, holder, position));
    }

    /**
     * Adds the album if absent and removes it if present, keeping the overlay in step. When the
     * last album is removed, selection mode ends and the action mode is finished.
     */
    public void toggleSelection(AlbumViewHolder holder, int position) {
        String name = folderNames[position];
        if (selected.contains(name)) {
            selected.remove(name);
            holder.selectionView.setVisibility(View.GONE);
        } else {
            selected.add(name);
            holder.selectionView.setVisibility(View.VISIBLE);
        }
        if (selected.size() <= 0) {
            selectionMode = false;
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }
}
