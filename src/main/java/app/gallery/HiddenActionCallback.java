/*
 * Carries out the hidden grid's action-mode menu. Unhide runs at once over the adapter's selection
 * and takes each restored file out of the shared static list. Delete asks first, then hands the
 * selection and that list to DeleteFileTask. Both paths end in the adapter's onItemsRemoved.
 */
package app.gallery;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mitenex.videostatus.videosaver.R;

import java.io.File;

import helpers.AppUtils;
import model.MediaItem;
import selection.SelectionMode;
import state.GalleryState;
import tasks.DeleteFileTask;

/**
 * Action-mode menu for HiddenItemsAdapter: unhide moves the chosen files back where they were
 * hidden from; delete removes them after a confirmation.
 */
public class HiddenActionCallback implements SelectionMode.SelectionModeCallback {
    public final HiddenItemsAdapter adapter;

    public HiddenActionCallback(HiddenItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(SelectionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.hidden_longpress_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(SelectionMode actionMode, Menu menu) {
        // Returns false, so nothing in the menu changes after it is inflated at creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(SelectionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.ic_unhide:
                // The loop walks the selection but removes from the static items list, not from
                // the selection, so the iteration is not disturbed. An item leaves the list only
                // after unhideFile returned without throwing.
                for (MediaItem item : adapter.selected) {
                    // A file that can't go back is only logged and stays hidden.
                    try {
                        File original = AppUtils.unhideFile(adapter.activity, item.path);
                        // Has the media store index the file at the path it was restored to, so it
                        // shows up in the gallery again.
                        MediaScannerConnection.scanFile(adapter.activity, new String[]{original.getAbsolutePath()}, null, null);
                        HiddenItemsAdapter.items.remove(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // AllMediaFragment.scan sees this flag and starts a fresh media scan the next time
                // it runs.
                GalleryState.refreshNeeded = true;
                Toast.makeText(adapter.activity, R.string.unhidden_successfully, Toast.LENGTH_SHORT).show();
                adapter.onItemsRemoved();
                return true;
            case R.id.ic_delete:
                // Nothing happens until the user answers; on no the dialog just closes, and the
                // selection and mode stay as they were.
                new AlertDialog.Builder(adapter.activity).setTitle(R.string.delete).setMessage(R.string.delete_question)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new DeleteFileTask(adapter.activity, new DeleteFileTask.DeleteCallback() {
                                    public String onResult(String value) {
                                        Toast.makeText(adapter.activity, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
                                        adapter.onItemsRemoved();
                                        return value;
                                    }
                                }, adapter.selected, HiddenItemsAdapter.items).execute();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.no, null).show();
                // Both known items return true as handled; any other id falls through to false.
                return true;
        }
        return false;
    }

    /** However the mode ends, the selection is cleared. */
    @Override
    public void onDestroyActionMode(SelectionMode actionMode) {
        adapter.actionMode = null;
        adapter.selectionMode = false;
        adapter.selected.clear();
        adapter.notifyDataSetChanged();
    }
}
