package storage;

import android.content.Context;

import java.io.File;

/**
 * Where hidden files go from SDK 30 on: a folder in the app's own storage, which the media store
 * doesn't index.
 */
public final class FolderNameUtils {
    public static File getHiddenFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "Hidden Photos");
    }
}
