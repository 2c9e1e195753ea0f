package app.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.Saved_Activity;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import common.AppConstants;
import helpers.AppUtils;
import model.MediaItem;
import storage.FolderNameUtils;
import util.FileTypeUtils;

/**
 * The saved collages' grid, over savedItems. A long press offers to hide the pressed file: the
 * hide request (124) goes to Saved_Activity, which hides the chosen items when the answer is yes.
 */
public class SavedVideosAdapter extends RecyclerView.Adapter<SavedVideosAdapter.SavedViewHolder> {
    /** Every file the last scan found; Saved_Activity sets it. */
    public static ArrayList<MediaItem> savedItems = new ArrayList<>();
    /** The files chosen for hiding. */
    public ArrayList<MediaItem> items = new ArrayList<>();
    public final Saved_Activity activity;

    public SavedVideosAdapter(Saved_Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return savedItems.size();
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_photo_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedViewHolder holder, int position) {
        MediaItem item = savedItems.get(position);
        Glide.with(activity).load(item.path).placeholder(R.drawable.place_holder).into(holder.imageView);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                items = new ArrayList<>();
                items.add(item);
                new AlertDialog.Builder(activity).setMessage(R.string.hide_question)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestHide();
                            }
                        })
                        .setNegativeButton(R.string.no, null).show();
                return true;
            }
        });
    }

    /**
     * From SDK 30 on the media store asks the user to let the app move the chosen files; before it
     * nothing needs asking. The answer comes back to Saved_Activity under 124.
     */
    public void requestHide() {
        if (!AppApplication.isSdk30OrAbove) {
            activity.onActivityResult(124, Activity.RESULT_OK, null);
            return;
        }
        try {
            activity.startIntentSenderForResult(MediaStore.createWriteRequest(activity.getContentResolver(),
                    FileTypeUtils.getContentUris(activity, items)).getIntentSender(),
                    124, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the file and has the media store drop it. */
    public void deleteFile(File file) {
        file.delete();
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
    }

    /** Moves the file into the hidden folder, and has the media store drop it; folderName is not used. */
    public void hideFile(File file, String folderName) {
        String hiddenFolder = AppApplication.isSdk30OrAbove ? FolderNameUtils.getHiddenFolder(activity).toString() : AppConstants.hiddenPath;
        try {
            AppUtils.hideFile(activity, hiddenFolder, file.getPath(), "image", "");
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class SavedViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public SavedViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.folderImage);
            // Three cells a row.
            imageView.getLayoutParams().width = imageView.getLayoutParams().height = activity.getResources().getDisplayMetrics().widthPixels / 3;
        }
    }
}
