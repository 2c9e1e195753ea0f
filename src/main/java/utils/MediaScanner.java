package utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import model.MediaItem;

/**
 * Image files gathered as MediaItems: all of them in mediaItems, and by folder, in the order
 * the folders were first met, in foldersMap.
 */
public class MediaScanner {
    public HashMap<String, ArrayList<MediaItem>> foldersMap = new LinkedHashMap<>();
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();

    /** The file's name, path, folder, size (whole KB, or MB from 1024 KB), date and extension. */
    public MediaItem createMediaItem(File file) {
        MediaItem item = new MediaItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        item.folderName = file.getParentFile().getName();
        item.folderPath = file.getParent();
        long kb = file.length() / 1024;
        item.size = kb >= 1024 ? kb / 1024 + " MB" : kb + " KB";
        item.date = new Date(file.lastModified());
        item.dateString = item.date.toString();
        item.extension = item.name.substring(item.name.lastIndexOf('.') + 1);
        return item;
    }
}
