/*
 * Orders media items newest first by comparing the second item's date against the first's.
 */
package app.gallery;

import java.util.Comparator;

import model.MediaItem;

public class ItemDateComparator implements Comparator<MediaItem> {
    public ItemDateComparator(AlbumAdapter adapter) {
    }

    @Override
    public int compare(MediaItem mediaItem, MediaItem mediaItem2) {
        return mediaItem2.date.compareTo(mediaItem.date);
    }
}
