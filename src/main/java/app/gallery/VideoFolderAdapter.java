/*
 * Shows the videos in the static items list as a grid of thumbnails with durations, opens a
 * slideshow on a tap and starts a multi-select mode on a long press. Selection state lives in
 * selectedItems and selectMode on the adapter and in the static actionMode. FolderActionCallback,
 * DeleteResultListener and HideFilesTask each change that state and then call
 * notifyDataSetChanged. Because items and actionMode are static, all instances share one list and
 * one selection bar. HideFilesTask passes each selected path to AppUtils.hideFile off the UI
 * thread, then drops the files from items, from PhotoGridAdapter.items (videos only) and from
 * HiddenAlbums.albumMap.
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
import android.widget.TextView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import helpers.AppUtils;
import model.MediaItem;
import selection.SelectionMode;
import state.GalleryState;

public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by all instances; a long press sets it and FolderActionCallback.onDestroyActionMode
     * sets it back to null.
     */
    public static SelectionMode actionMode;
    public Activity activity;
    /**
     * Static and set from outside; binding reads it by position, and the hide task removes entries
     * from it in place.
     */
    public static ArrayList<MediaItem> items;
    /**
     * Starts true, so the first select-all tap in a bar selects every item; FolderActionCallback
     * flips it on each tap.
     */
    public boolean allSelected = true;
    public boolean selectMode = false;
    /**
     * Holds the same MediaItem objects as items and is tested with contains and remove, so
     * membership follows MediaItem's equals.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    public SelectionMode.SelectionModeCallback actionModeCallback;

    public VideoFolderAdapter(Activity activity) {
        this.activity = activity;
        actionModeCallback = new FolderActionCallback(this);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final FolderViewHolder holder = (FolderViewHolder) viewHolder;
        // The overlay is set on every bind because a recycled holder keeps the visibility it had
        // for its previous row.
        if (selectedItems != null && selectedItems.size() > 0 && selectedItems.contains(items.get(position))) {
            holder.selectionView.setVisibility(View.VISIBLE);
        } else {
            holder.selectionView.setVisibility(View.GONE);
        }
        try {
            // duration is a millisecond count held as text: 125000 gives 2 minutes and 125 - 120 =
            // 5 seconds, shown as 02:05; minutes do not wrap at an hour, so 3725000 shows 62:05.
            // Text that does not parse as a long is logged, and the label keeps its earlier text.
            String time = items.get(position).duration;
            if (time != null && !time.isEmpty()) {
                String videoTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(time)), TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(time))
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(Long.parseLong(time))));
                holder.durationText.setText(videoTime);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Glide loads the file at path into the thumbnail, caching every version on disk and
        // showing place_holder until the load finishes.
        Glide.with(activity)
                .load(items.get(position).path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.place_holder))
                .into(holder.folderImage);
        holder.folderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles the row instead of opening it, using the
                // position captured when the row was bound.
                if (selectMode) {
                    toggleSelection(holder, position);
                    return;
                } else {
                    // The slideshow gets the whole list and the start position through a static
                    // setter before the activity starts.
                    SlideShowActivity.setSlideList(items, position);
                    Intent i = new Intent(activity, SlideShowActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                }
            }
        });
        holder.folderLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press discards any earlier selection and starts a new one holding only
                // this item. The host must be a MainActivity, or the cast below fails. An open
                // selection bar is closed first, clearing its selection.
                if (actionMode != null)
                    actionMode.finish();
                selectedItems = new ArrayList<>();
                selectedItems.clear();
                toggleSelection(holder, position);
                selectMode = true;
                // The returned bar is kept in the static field so the delete and hide handlers and
                // later long presses can finish it.
                actionMode = ((MainActivity) activity).startSelectionMode(actionModeCallback);
                return true;
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_video_itemview, viewGroup, false);
        return new FolderViewHolder(view);
    }

    /**
     * Adds or removes the item at position and shows or hides the overlay on the given holder to
     * match; if the selection ends up empty, selection mode ends and the bar is finished. Any
     * exception in these steps is caught and ignored.
     */
    public void toggleSelection(FolderViewHolder holder, int position) {
        try {
            // For an empty selection the item is simply added; only a non-empty one can contain
            // the item and have it toggled off.
            if (selectedItems != null && selectedItems.size() > 0) {

                if (selectedItems.contains(items.get(position))) {
                    selectedItems.remove(items.get(position));
                    holder.selectionView.setVisibility(View.GONE);
                } else {
                    selectedItems.add(items.get(position));
                    holder.selectionView.setVisibility(View.VISIBLE);
                }
            } else {
                selectedItems.add(items.get(position));
                holder.selectionView.setVisibility(View.VISIBLE);
            }
            if (selectedItems != null && selectedItems.size() <= 0) {
                selectMode = false;
                actionMode.finish();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Swaps in a new empty selection, finishes any open bar and redraws so every overlay hides;
     * the select-all toggle and onDestroyActionMode both call it.
     */
    public void clearSelection() {
        if (selectedItems != null) {
            selectedItems = new ArrayList<>();
            selectedItems.clear();
            if (actionMode != null)
                actionMode.finish();
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the given text with an OK button that opens PatternLockActivity; cancelling the dialog
     * opens nothing.
     */
    public void showSecurityDialog(String security_question) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.access_private_data);
        builder.setCancelable(true);
        builder.setMessage(security_question);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity,
                                PatternLockActivity.class));
                    }
                });
        builder.show();
    }

    /**
     * Hides the items that were selected when the task was created into the folder at path, with a
     * progress dialog shown meanwhile. It is an inner class, so it is created through an adapter
     * instance and works on that adapter's fields; the type argument is not stored.
     */
    public class HideFilesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public String path;
        /** A copy, so taps and the end of selection mode while it runs leave it unchanged. */
        public final ArrayList<MediaItem> files = new ArrayList<>(selectedItems);

        public HideFilesTask(String path, String type) {
            this.path = path;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // runOnUiThread runs the runnable at once when called on the UI thread, where
            // onPreExecute runs, so progressDialog is set before doInBackground begins.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(activity.getString(R.string.please_wait));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            });


        }

        @Override
        public Void doInBackground(Void... voids) {
            // A failure on one file is logged and the loop goes on with the rest.
            for (int i = 0; i < files.size(); i++) {
                try {
                    // Each file is passed with the type label "image" and an empty last argument,
                    // whatever its extension.
                    AppUtils.hideFile(activity, path, files.get(i).path, "image", "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Files are matched to list entries by path; each match is removed from the static
            // items list, and its path is then dropped from the other shared lists.
            for (int i = 0; i < files.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (files.get(i).path.equals(items.get(j).path)) {
                        items.remove(j);

                        File selectedFile = new File(files.get(i).path);
                        String fileName = selectedFile.getName();
                        // 0 for images, 1 for videos, -1 for anything else
                        int fileType;
                        // The extension tests are case-sensitive, so "clip.MP4" gets -1 and is not
                        // removed from PhotoGridAdapter.items.
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".png")
                                || fileName.endsWith(".jpeg") || fileName.endsWith(".gif")) {
                            fileType = 0;
                        } else if (fileName.endsWith(".mp4") || fileName.endsWith(".avi")
                                || fileName.endsWith(".3gp") || fileName.endsWith(".wmv")
                                || fileName.endsWith(".mkv") || fileName.endsWith(".flv")) {
                            fileType = 1;
                        } else {
                            fileType = -1;
                        }
                        if (fileType == 1) {
                            MediaItem item = new MediaItem();
                            item.path = selectedFile.getAbsolutePath();
                            // The probe is a new MediaItem holding only the absolute path, so
                            // contains and remove find an entry only if MediaItem's equals matches
                            // it on the path.
                            if (PhotoGridAdapter.items.contains(item)) {
                                PhotoGridAdapter.items.remove(item);
                            }
                        }

                        // The album key is the name of the parent directory, so Camera/a.mp4 gives
                        // "Camera", and the item is taken out of that album's list if present.
                        String folderName = selectedFile.getParentFile().getName();

                        MediaItem item = new MediaItem();
                        item.path = selectedFile.getAbsolutePath();

                        if (HiddenAlbums.albumMap.containsKey(folderName)) {
                            ArrayList<MediaItem> filesList = HiddenAlbums.albumMap.get(folderName);
                            if (filesList.contains(item)) {
                                filesList.remove(item);
                            }
                        }
                    }
                }
            }
            // Selection mode then ends the same way as after a delete, and
            // GalleryState.refreshNeeded asks other screens to reload.
            Toast.makeText(activity, R.string.hidden_successfully, Toast.LENGTH_SHORT).show();
            selectMode = false;
            selectedItems = new ArrayList<>();
            selectedItems.clear();
            if (actionMode != null)
                actionMode.finish();
            notifyDataSetChanged();
            GalleryState.refreshNeeded = true;
            // The progress dialog is dismissed last through DismissProgressRunnable2, which skips
            // it if it is null or no longer showing.
            activity.runOnUiThread(new DismissProgressRunnable2(this));


        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView folderImage;
        public CardView folderLayout;
        public RelativeLayout selectionView;
        public TextView durationText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            folderLayout = itemView.findViewById(R.id.folder_layout);
            folderImage = itemView.findViewById(R.id.folderImage);
            selectionView = itemView.findViewById(R.id.rlt_selectionview);
            durationText = itemView.findViewById(R.id.tv_duration);

            // The thumbnail and the selection overlay are both squares one third of the screen
            // width, 360 px on a 1080 px screen, so the overlay exactly covers the image.
            float screenWidth = (float) activity.getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) folderImage.getLayoutParams();
            params1.height = (int) ((screenWidth) / 3);
            params1.width = (int) ((screenWidth) / 3);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) selectionView.getLayoutParams();
            params2.height = (int) ((screenWidth) / 3);
            params2.width = (int) ((screenWidth) / 3);
        }
    }
}
