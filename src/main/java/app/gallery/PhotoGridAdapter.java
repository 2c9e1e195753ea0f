/*
 * Shows the static items list as a grid of square cells and handles taps, long presses and hiding.
 * A tap opens SlideShowActivity at that item, or in selection mode toggles it. A long press starts
 * selection mode through MainActivity with a PhotoActionCallback. The selected list, the
 * selectionMode and selectAll flags and the static actionMode are shared with PhotoActionCallback,
 * DeleteCallback and HideTask, which reset them when they finish. HideTask hides a copy of the
 * selection in the background, then removes those files from the grid, the video list and the
 * hidden albums.
 */
package app.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.mitenex.videostatus.videosaver.activitys.MainActivity;
import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;
import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

import model.MediaItem;
import selection.SelectionMode;
import state.GalleryState;
import helpers.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

     public Activity activity;
    /**
     * Handle of the open selection bar, or null. It is static, so every adapter instance shares
     * one value.
     */
    public static SelectionMode actionMode;
    public boolean selectionMode = false;
    /**
     * The displayed list, static and handed to SlideShowActivity, DeleteFileTask and HideTask.
     * Null or empty gives zero cells.
     */
    public static ArrayList < MediaItem > items;
    public SelectionMode.SelectionModeCallback actionCallback;
    /**
     * When true, the next select-all press selects everything; PhotoActionCallback flips it.
     */
    public boolean selectAll = true;
    /**
     * Holds references taken from items, and contains and remove on it rely on MediaItem.equals.
     */
    public ArrayList < MediaItem > selected = new ArrayList < MediaItem > ();

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardLayout;
        public ImageView imageView;
        public RelativeLayout selectionView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.cardLayout = itemView.findViewById(R.id.folder_layout);
            this.imageView = itemView.findViewById(R.id.folderImage);
            this.selectionView = itemView.findViewById(R.id.rlt_selectionview);
            // The image and the selection overlay are each a third of the screen width. Example:
            // 1080 px gives 360 by 360 px, and the int cast truncates, so 1000 px gives 333.
            int widthWindow = activity.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imgParam.height = (int) (((float) widthWindow) / 3f);
            imgParam.width = (int) (((float) widthWindow) / 3f);
            RelativeLayout.LayoutParams imgParam2 = (RelativeLayout.LayoutParams) selectionView.getLayoutParams();
            imgParam2.height = (int) (((float) widthWindow) / 3f);
            imgParam2.width = (int) (((float) widthWindow) / 3f);
        }
    }

    public PhotoGridAdapter(Activity activity) {
        this.activity = activity;
        this.actionCallback = new PhotoActionCallback(this);
    }

    @Override
    public int getItemCount() {
        return (items == null || items.size() <= 0) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_photo_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Cells are recycled, so the overlay is set both ways. It is visible only when this item
        // is in the selection.
        if (this.selected == null || this.selected.size() <= 0 || !this.selected.contains(items.get(position))) {
            viewHolder.selectionView.setVisibility(View.GONE);
        } else {
            viewHolder.selectionView.setVisibility(View.VISIBLE);
        }
        // Glide loads from the file path, keeps every disk cache entry, and shows a placeholder
        // until the image arrives.
        Glide.with(this.activity).load( items.get(position).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.place_holder)).into(viewHolder.imageView);
        viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // In selection mode a tap only toggles the cell. Otherwise the whole list and the
                // tapped position go to SlideShowActivity through its static setter.
                if (PhotoGridAdapter.this.selectionMode) {
                    PhotoGridAdapter.this.toggleSelection(viewHolder, position);
                    return;
                }
                SlideShowActivity.setSlideList( items, position);
                Intent slideIntent = new Intent(PhotoGridAdapter.this.activity, SlideShowActivity.class);
                slideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PhotoGridAdapter.this.activity.startActivity(slideIntent);
            }
        });
        viewHolder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                // A long press always starts a fresh selection holding only the pressed item. An
                // open selection bar is closed first, clearing its selection.
                if (actionMode != null) {
                    actionMode.finish();
                }
                PhotoGridAdapter.this.selected = new ArrayList < MediaItem> ();
                PhotoGridAdapter.this.selected.clear();
                PhotoGridAdapter.this.toggleSelection(viewHolder, position);
                PhotoGridAdapter.this.selectionMode = true;
                // The adapter's activity must be a MainActivity for this cast. The returned handle
                // is kept in the static field.
                actionMode = ((MainActivity) PhotoGridAdapter.this.activity).startSelectionMode( PhotoGridAdapter.this.actionCallback);
                return true;
            }
        });
    }

    /**
     * Adds the item at position if it is absent, removes it if it is present, and updates its
     * overlay to match. Any exception is shown as a toast with its message.
     */
    public void toggleSelection(PhotoViewHolder selectionHolder, int position) {
        try {
            if (this.selected == null || this.selected.size() <= 0) {
                 this.selected.add( items.get(position));
                selectionHolder.selectionView.setVisibility(View.VISIBLE);
            } else if ( this.selected.contains( items.get(position))) {
                 this.selected.remove( items.get(position));
                selectionHolder.selectionView.setVisibility(View.GONE);
            } else {
                 this.selected.add( items.get(position));
                selectionHolder.selectionView.setVisibility(View.VISIBLE);
            }
            // When the selection becomes empty, selection mode ends and the bar closes. Example:
            // long-pressing one item and then tapping it again leaves size 0.
            if ( this.selected != null && this.selected.size() <= 0) {
                this.selectionMode = false;
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this.activity, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Replaces the selection with an empty list, finishes any open bar and redraws every cell. It
     * does nothing when selected is null.
     */
    public void clearSelection() {
        if ( this.selected != null) {
            this.selected = new ArrayList < MediaItem> ();
            this.selected.clear();
            if (actionMode != null) {
                actionMode.finish();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a cancelable dialog with the given message. OK opens PatternLockActivity so the user
     * can set a pattern.
     */
    public void showSecurityDialog(String mesage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle( R.string.access_private_data);
        builder.setCancelable(true);
        builder.setMessage( mesage);
        builder.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhotoGridAdapter.this.activity.startActivity(new Intent(PhotoGridAdapter.this.activity, PatternLockActivity.class));
            }
        });
        builder.show();
    }

    /**
     * Hides the chosen files with AppUtils.hideFile off the UI thread behind an indeterminate
     * progress dialog. It then updates the lists and shared state on the UI thread.
     */
    public class HideTask extends AsyncTask < Void, Void, Void > {
        public String folder;
        public ProgressDialog progressDialog;
        /** A copy, so taps and the end of selection mode while it runs leave it unchanged. */
        public final ArrayList < MediaItem > files = new ArrayList < MediaItem > (PhotoGridAdapter.this.selected);

        /**
         * folder is passed to AppUtils.hideFile for every file; callers pass the hidden-folder
         * path.
         */
        public HideTask(String folder, String type) {
            this.folder = folder;
        }

        @Override
        public Void doInBackground(Void...voids) {
            // Each file is tried on its own. A failure is printed and the loop moves on, so one
            // bad file does not stop the others.
            int i = 0;
            while (i < this.files.size()) {
                try {
                    // Every file is passed with type image and an empty last argument, including
                    // files with video extensions.
                    AppUtils.hideFile(PhotoGridAdapter.this.activity, this.folder, this.files.get(i).path, "image", "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                i++;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each hidden file is matched by path against items and removed from it. A video is
            // also removed from VideoFolderAdapter.items. Each match is also removed from its
            // parent folder's list in albumMap.
            for (int i = 0; i < this.files.size(); i++) {
                for (int j = 0; j < PhotoGridAdapter.items.size(); j++) {
                    if ( this.files.get(i).path.equals( PhotoGridAdapter.items.get(j).path)) {
                         PhotoGridAdapter.items.remove(j);
                        File sourceFile = new File( this.files.get(i).path);
                        // IsVideo returns 1 only for the listed video extensions, matched
                        // case-sensitively on the file name.
                        if (PhotoGridAdapter.this.IsVideo(sourceFile.getName()) == 1) {
                            PhotoGridAdapter.this.removeVideoFromList(sourceFile);
                        }
                        // The albumMap key is the parent folder's name. Example: /x/Camera/a.jpg
                        // gives Camera.
                        PhotoGridAdapter.this.removeAlbum( PhotoGridAdapter.this.activity, sourceFile.getParentFile().getName(), sourceFile);

                    }

                }
            }
            Toast.makeText(PhotoGridAdapter.this.activity,  R.string.hidden_successfully, Toast.LENGTH_SHORT).show();
            PhotoGridAdapter.this.selectionMode = false;
            // A new list is assigned so the selection starts empty.
            PhotoGridAdapter.this.selected = new ArrayList < MediaItem> ();
            PhotoGridAdapter.this.selected.clear();
            if (PhotoGridAdapter.actionMode != null) {
                PhotoGridAdapter.actionMode.finish();
            }
            PhotoGridAdapter.this.notifyDataSetChanged();
            // Flags the other gallery screens to rescan, so they drop the hidden files.
            GalleryState.refreshNeeded = true;
            // The progress dialog is dismissed last, after the lists and flags are updated.
            activity.runOnUiThread(new DismissProgressRunnable(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the UI thread. It is cancelable, but cancelling it does not
            // stop the task.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new ProgressDialog(PhotoGridAdapter.this.activity);
                    progressDialog.setMessage(PhotoGridAdapter.this.activity.getString( R.string.please_wait));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            });
        }
    }

    /**
     * Probes VideoFolderAdapter.items with a new MediaItem that has only its path set. The probe
     * matches an entry only if MediaItem.equals accepts it.
     */
    public void removeVideoFromList(File sourceFile) {
        MediaItem mediaItem= new MediaItem();
        mediaItem.path = sourceFile.getAbsolutePath();
        if (VideoFolderAdapter.items.contains(mediaItem)) {
            VideoFolderAdapter.items.remove(mediaItem);
        }
    }

    /**
     * Sorts by extension, case-sensitively: 0 for an image, 1 for a video, -1 for anything else.
     * Example: clip.mp4 gives 1, and IMG.JPG gives -1.
     */
    public int IsVideo(String path) {
        if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
            return 0;
        }
        if (path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".3gp") || path.endsWith(".wmv") || path.endsWith(".mkv") || path.endsWith(".flv")) {
            return 1;
        }
        return -1;
    }

    /**
     * Removes the file from its folder's list in the static HiddenAlbums.albumMap, matched by a
     * path-only MediaItem. A folder name missing from the map leaves the map unchanged.
     */
    public void removeAlbum(Activity activity, String folderName, File sourceFile) {
        MediaItem mediaItem = new MediaItem();
        mediaItem.path= sourceFile.getAbsolutePath();
        if (HiddenAlbums.albumMap.containsKey(folderName)) {
            ArrayList < MediaItem> hiddenItems = HiddenAlbums.albumMap.get(folderName);
            if (hiddenItems.contains(mediaItem)) {
                hiddenItems.remove(mediaItem);
            }
        }
    }
}
