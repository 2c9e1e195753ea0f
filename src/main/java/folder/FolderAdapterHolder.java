package folder;

import android.widget.ArrayAdapter;

/**
 * The image picker's current grid adapter, so the picking screen can refresh the grid's marks when
 * a selection is removed.
 */
public class FolderAdapterHolder {
    public static ArrayAdapter adapter;
}
