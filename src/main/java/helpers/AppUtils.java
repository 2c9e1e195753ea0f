package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's one preferences file, which holds every flag (ANS, isPatternPwdSet, galleryLock, ...),
 * and hiding files.
 */
public final class AppUtils {
    public static ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gallery_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** null when the key was never stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Moves the file into the hidden folder, under its own name unless one is given, and stores
     * where it came from under the hidden file's path, so it can be put back. A name already taken
     * there gets a number: "a.jpg" becomes "a (1).jpg".
     */
    public static File hideFile(Context context, String folder, String path, String type, String name) throws IOException {
        File source = new File(path);
        File dir = new File(folder);
        dir.mkdirs();
        String wanted = name == null || name.isEmpty() ? source.getName() : name;
        int dot = wanted.lastIndexOf('.') > 0 ? wanted.lastIndexOf('.') : wanted.length();
        File target = new File(dir, wanted);
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, wanted.substring(0, dot) + " (" + i + ")" + wanted.substring(dot));
        }
        moveFile(source, target);
        putString(context, target.getAbsolutePath(), source.getAbsolutePath());
        return target;
    }

    /** Moves a hidden file back to where hideFile took it from, and returns that place. */
    public static File unhideFile(Context context, String path) throws IOException {
        String original = getString(context, path);
        if (original == null) {
            throw new IOException("No record of where " + path + " came from");
        }
        File target = new File(original);
        target.getParentFile().mkdirs();
        moveFile(new File(path), target);
        return target;
    }

    /** Renames the file, or copies and deletes it when it goes to another volume. */
    public static void moveFile(File source, File target) throws IOException {
        if (source.renameTo(target)) {
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        if (!source.delete()) {
            throw new IOException("Could not remove " + source);
        }
    }
}
