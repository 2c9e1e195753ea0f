/*
 * Runs the contextual menu for the hidden-albums list. It inflates the long-press menu, toggles
 * selecting every folder name, and asks before deleting the chosen albums. It reads and writes the
 * owner's selected list, its selectAll and selectionMode flags, and the static
 * HiddenAlbums.actionMode, then calls notifyDataSetChanged so the grid redraws. Deletion runs in a
 * DeleteAlbumTask that reports to an AlbumDeleteCallback. Closing the menu empties the selection
 * and leaves selection mode.
 */
package app.gallery;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.mitenex.videostatus.videosaver.R;

import selection.SelectionMode;
import task.DeleteAlbumTask;

import java.util.ArrayList;
import java.util.Arrays;

public class AlbumActionCallback implements SelectionMode.SelectionModeCallback {
    public final HiddenAlbums owner;
    public AlbumActionCallback(final HiddenAlbums hiddenAlbums) { owner = hiddenAlbums; }

    @Override
    public boolean onCreateActionMode( SelectionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.photoalbum_longpress_menu, menu); return true; }

    /**
     * Returns false, so the menu is left as onCreateActionMode built it.
     */
    @Override
    public boolean onPrepareActionMode( SelectionMode actionMode, Menu menu) { return false; }

    @Override
    public boolean onActionItemClicked( SelectionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.ic_selectall:
                    // When selectAll is true, this press selects every folder: the flag flips and
                    // selected is rebuilt from folderNames. If folderNames is null or empty, only
                    // the flag and icon change. Example: folderNames {A, B, C} gives selected [A,
                    // B, C] in that order.
                    if ( owner.selectAll) { owner.selectAll = false;
                        menuItem.setIcon( owner. activity.getResources().getDrawable(R.drawable.ic_selectall));
                        String[] names =owner. folderNames; if (names != null && names.length > 0) {
                             owner. selected = new ArrayList< String >();  owner. selected.clear();
                             owner. selected.addAll(Arrays.asList( owner. folderNames)); owner.notifyDataSetChanged(); }
                    } else { owner.selectAll = true;
                        menuItem.setIcon( owner. activity.getResources().getDrawable(R.drawable.ic_unselectall));
                        if ( owner. selected != null) {
                            owner. selected = new ArrayList< String >();
                            owner. selected.clear();
                            if ( HiddenAlbums.actionMode != null) { HiddenAlbums.actionMode.finish(); }
                            owner.notifyDataSetChanged(); } }


                // Select-all always reports the press as handled. The delete case below only shows
                // a toast when nothing is selected, and otherwise asks for confirmation before
                // starting the task.
                return true; case R.id.ic_delete:
                    if (owner.selected == null ||  owner. selected.size() <= 0) { Toast.makeText( owner. activity, R.string.select_album_delete, Toast.LENGTH_SHORT).show(); }
                    else { androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder( owner. activity);
                        builder.setTitle(R.string. delete);
                        builder.setMessage(R.string.delete_question);
                        builder.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The selection is checked again when the user confirms, because
                                // the selection bar can close while the dialog is open.
                                if ( owner. selected != null && owner. selected.size() > 0) {
                                    // The task gets the live selected list and the shared
                                    // albumMap. When it ends, AlbumDeleteCallback finishes the
                                    // bar, reloads the albums and flags the other tabs to refresh.
                                    new DeleteAlbumTask( owner.activity, new AlbumDeleteCallback(owner), owner.selected, HiddenAlbums.albumMap).execute(new Void[0]);
                                } dialog.dismiss(); }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss(); }
                        }).show();
                    }
                return true;

        } return false; }

    /**
     * Runs whenever the bar closes, including the finish() calls from select-all and the delete
     * callback. It drops the selection, leaves selection mode and clears the static handle, so
     * later code sees no open bar.
     */
    @Override
    public void onDestroyActionMode( SelectionMode actionMode) {
         owner. selected = new ArrayList< String >();  owner. selectionMode = false; HiddenAlbums.actionMode = null;
         owner.notifyDataSetChanged(); }
}
