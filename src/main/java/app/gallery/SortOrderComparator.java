/*
 * Sorts AlbumModel entries by their count field. The order is ascending when order equals
 * "Ascending", ignoring case, and descending for any other value. Example: counts 3 and 7 give a
 * negative result when ascending and a positive one otherwise.
 */
package app.gallery;

import android.annotation.SuppressLint;

import model.AlbumModel;

import java.util.Comparator;

public class SortOrderComparator implements Comparator {
    public final String order; public SortOrderComparator(HiddenAlbums hiddenalbums, String order) { this.order = order; }

    @SuppressLint("NewApi")
    @Override
    public int compare(Object obj1, Object obj2) {
        AlbumModel albumModel1 = (AlbumModel) obj1;
        AlbumModel albumModel2 = (AlbumModel) obj2;
        return  order.equalsIgnoreCase("Ascending") ?
                Integer.compare(albumModel1.count, albumModel2.count) : Integer.compare(albumModel2.count, albumModel1.count);
    }
}
