/*
 * Each time its view is created it scans the media store into a map from folder path to images,
 * newest first, and picks what the grid lists from the "folder" argument: each folder's first
 * image, or that folder's whole list. The grid's adapter goes into FolderAdapterHolder, so a later
 * addImage, or the picking screen, redraws the selection marks of whichever grid was created last.
 * A tap in folder mode calls openFolder, which pushes a new instance that scans again; a tap in
 * image mode calls addImage, which changes the SelectImagesActivity's selection, strip and count.
 */
package folder;

import android.app.Fragment;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.SelectImagesActivity;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;
import ui.listeners.SelectedImageClickListener;
import utils.MediaScanner;

/**
 * The image picker's grid: without a "folder" argument the folders holding images, each shown by
 * its newest image with its name and count, a tap opening it; with one, that folder's images, where
 * a tap adds the image to the picking screen's selection.
 */
public class FolderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_folder, container, false);
        SelectImagesActivity activity = (SelectImagesActivity) getActivity();
        // The scan runs on every view creation, including when back returns to the folder grid, so
        // counts follow the store as it is then.
        MediaScanner scanner = scan();
        String folder = getArguments() == null ? null : getArguments().getString("folder");
        ArrayList<MediaItem> shown = new ArrayList<>();
        if (folder == null) {
            // A folder's list only exists once an item was added to it, so get(0) has an image,
            // and it is the newest because scan sorts by modification date descending.
            for (ArrayList<MediaItem> images : scanner.foldersMap.values()) {
                shown.add(images.get(0));
            }
        } else {
            shown.addAll(scanner.foldersMap.get(folder));
        }
        FolderAdapterHolder.adapter = new ArrayAdapter<MediaItem>(activity, R.layout.item_select_folder, shown) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_select_folder, parent, false);
                }
                MediaItem item = getItem(position);
                Glide.with(activity).load(item.path).centerCrop().into((ImageView) view.findViewById(R.id.iv_thumb));
                TextView name = view.findViewById(R.id.tv_name);
                name.setText(item.folderName + " (" + scanner.foldersMap.get(item.folderPath).size() + ")");
                name.setVisibility(folder == null ? View.VISIBLE : View.GONE);
                // addImage stores Uri.parse(path).toString(), which for a plain file path is the
                // same string, so contains matches the item's path here.
                view.findViewById(R.id.v_selected).setVisibility(folder != null && activity.selectedImages.contains(item.path)
                        ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        grid.setAdapter(FolderAdapterHolder.adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (folder == null) {
                    openFolder(shown.get(position).folderPath);
                } else {
                    addImage(shown.get(position).path);
                }
            }
        });
        return grid;
    }

    /** The images the media store knows, newest first, by folder path: folders may share a name. */
    public MediaScanner scan() {
        MediaScanner scanner = new MediaScanner();
        // Only the DATA column is read; try-with-resources closes the cursor even if building an
        // item throws.
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor leaves the map empty, so the folder grid shows nothing.
            while (cursor != null && cursor.moveToNext()) {
                MediaItem item = scanner.createMediaItem(new File(cursor.getString(0)));
                // Keys are folder paths, so two folders with the same name stay separate.
                if (!scanner.foldersMap.containsKey(item.folderPath)) {
                    scanner.foldersMap.put(item.folderPath, new ArrayList<>());
                }
                scanner.foldersMap.get(item.folderPath).add(item);
            }
        }
        return scanner;
    }

    /** Shows the folder's images; back comes back to the folders. */
    public void openFolder(String path) {
        FolderFragment images = new FolderFragment();
        Bundle arguments = new Bundle();
        arguments.putString("folder", path);
        images.setArguments(arguments);
        // addToBackStack makes back pop this transaction and show the folder grid again in
        // fragHolder.
        getFragmentManager().beginTransaction().replace(R.id.fragHolder, images, "IMAGES_FRAGMENT").addToBackStack("").commit();
    }

    /** Adds the image to the selection and its strip, with a remove button, while frames are left. */
    public void addImage(String path) {
        SelectImagesActivity activity = (SelectImagesActivity) getActivity();
        // With frameNumber 4 and four images chosen, further taps do nothing; nothing checks for
        // duplicates, so one image can fill two frames.
        if (activity.selectedImages.size() >= activity.frameNumber) {
            return;
        }
        Uri uri = Uri.parse(path);
        activity.selectedImages.add(uri.toString());
        View thumbnail = LayoutInflater.from(activity).inflate(R.layout.list_item_selected_thumbnail, null);
        // The strip view is tagged with the same Uri the remove listener is given.
        thumbnail.setTag(uri);
        int size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
        Glide.with(activity).load(path).override(size, size).centerCrop().into((ImageView) thumbnail.findViewById(R.id.selected_photo));
        thumbnail.findViewById(R.id.iv_close).setOnClickListener(new SelectedImageClickListener(activity, uri));
        activity.selectedPhotosContainer.addView(thumbnail);
        activity.selectedPhotosContainer.setVisibility(View.VISIBLE);
        activity.updateCountText();
        // This redraws the grid the holder points to, turning on the mark of the image just added.
        FolderAdapterHolder.adapter.notifyDataSetChanged();
    }
}
