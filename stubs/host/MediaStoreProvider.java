// Stand-in for the host's media store (authority "media"), which Robolectric doesn't have. It
// answers MediaStore queries from the images and videos on external storage, as the real media
// store indexes them: the columns asked for, the selection and the sort order run as SQL over a
// table built from the files at each query. Hidden folders and Android/ (apps' own files) are
// not indexed. It also answers the delete request call with a PendingIntent for the user's
// consent screen. The launcher and tests register it with Robolectric.setupContentProvider.
package host;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Each query rebuilds an in-memory SQLite table by walking shared storage. It narrows the rows by
 * the uri's images or video segment and by a trailing numeric id, then copies them into a
 * MatrixCursor so the database can be closed before the cursor is returned.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        for (String image : new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"}) {
            MIME_TYPES.put(image, "image/" + (image.equals("jpg") ? "jpeg" : image));
        }
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("avi", "video/avi");
    }

    /**
     * Ids come from a counter, in the order each path is first seen, and last only as long as this
     * provider object, unlike the real media store, whose ids persist in its database.
     */
    public final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER,"
                    + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
            // One shared storage on a device; Robolectric keeps the public folders apart from its root.
            File root = Environment.getExternalStorageDirectory();
            File shared = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
            index(db, root);
            if (!shared.equals(root)) {
                index(db, shared);
            }
            String where = selection;
            ArrayList<String> args = new ArrayList<>();
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            String path = uri.getPath();
            if (path.contains("/images/")) {
                where = and(where, "media_type=?");
                args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            } else if (path.contains("/video/")) {
                where = and(where, "media_type=?");
                args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            }
            if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
                where = and(where, "_id=?");
                args.add(uri.getLastPathSegment());
            }
            Cursor rows = db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
                }
                copy.addRow(row);
            }
            rows.close();
            return copy;
        } finally {
            db.close();
        }
    }

    public static String and(String where, String condition) {
        return TextUtils.isEmpty(where) ? condition : "(" + where + ") AND " + condition;
    }

    public void index(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".") || file.getName().equals("Android")) {
                continue;
            }
            if (file.isDirectory()) {
                index(db, file);
                continue;
            }
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String mimeType = MIME_TYPES.get(extension);
            if (mimeType == null) {
                continue;
            }
            boolean video = mimeType.startsWith("video/");
            String path = file.getAbsolutePath();
            if (!ids.containsKey(path)) {
                ids.put(path, (long) ids.size() + 1);
            }
            ContentValues values = new ContentValues();
            values.put("_id", ids.get(path));
            values.put("_data", path);
            values.put("_display_name", name);
            values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            values.put("mime_type", mimeType);
            values.put("media_type", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            values.put("_size", file.length());
            values.put("datetaken", file.lastModified());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("bucket_id", file.getParentFile().getAbsolutePath().toLowerCase().hashCode());
            values.put("bucket_display_name", file.getParentFile().getName());
            if (video) {
                values.put("duration", duration(path));
            }
            db.insert("files", null, values);
        }
    }

    public static Long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? null : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The delete and write requests: a PendingIntent for the screen where the user consents. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method) && !"create_write_request".equals(method)) {
            return null;
        }
        ClipData uris = extras.getParcelable("clip_data");
        Intent consent = new Intent(method.equals("create_write_request") ? "android.provider.action.REQUEST_WRITE" : "android.provider.action.REQUEST_DELETE");
        consent.setClipData(uris);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas the real media store reports the MIME type of an item
        // uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts nothing and returns null, unlike the real media store, which adds a row and
        // returns its uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows, unlike the real media store, which removes
        // matching items.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
