package util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

/**
 * File kinds by extension, and the media store's delete request from SDK 30 on.
 */
public final class FileTypeUtils {
    /** The request code the delete request's result comes back under. */
    public static final int DELETE_REQUEST_CODE = 125;

    /** 0 for an image, 1 for a video, -1 for anything else. */
    public static int getFileType(File file) {
        String name = file.getName().toLowerCase();
        for (String extension : new String[]{".jpg", ".jpeg", ".png", ".gif", ".webp", ".heic", ".heif"}) {
            if (name.endsWith(extension)) {
                return 0;
            }
        }
        for (String extension : new String[]{".mp4", ".3gp", ".mkv", ".webm", ".avi"}) {
            if (name.endsWith(extension)) {
                return 1;
            }
        }
        return -1;
    }

    public static boolean isVideo(MediaItem item) {
        return getFileType(new File(item.path)) == 1;
    }

    /**
     * Asks the media store to delete the items, which shows the user its own confirmation; the
     * answer comes back to the fragment, when one is given, or to the activity, under
     * DELETE_REQUEST_CODE.
     */
    @RequiresApi(30)
    public static void requestDelete(Context context, Fragment fragment, ArrayList<MediaItem> items) {
        List<Uri> uris = getContentUris(context, items);
        if (uris.isEmpty()) {
            return;
        }
        IntentSender sender = MediaStore.createDeleteRequest(context.getContentResolver(), uris).getIntentSender();
        try {
            if (fragment != null) {
                fragment.startIntentSenderForResult(sender, DELETE_REQUEST_CODE, null, 0, 0, 0, null);
            } else {
                ((Activity) context).startIntentSenderForResult(sender, DELETE_REQUEST_CODE, null, 0, 0, 0);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /** The media store's addresses of the items it knows. */
    public static List<Uri> getContentUris(Context context, List<MediaItem> items) {
        List<Uri> uris = new ArrayList<>();
        Uri files = MediaStore.Files.getContentUri("external");
        for (MediaItem item : items) {
            try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{item.path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    uris.add(ContentUris.withAppendedId(files, cursor.getLong(0)));
                }
            }
        }
        return uris;
    }
}
