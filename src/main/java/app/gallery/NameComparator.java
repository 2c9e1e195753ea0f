/*
 * Sorts strings in ascending order with String.compareTo, so uppercase letters sort before
 * lowercase ones. A non-String element throws.
 */
package app.gallery;

import java.util.Comparator;

public class NameComparator implements Comparator {
    public NameComparator(HiddenAlbums hiddenalbums) {}

    public int compare(Object obj1, Object obj2) {
        String o1= (String)obj1;
        String o2= (String)obj2;
        //ascending order
        return o1.compareTo(o2);
    }
}
