package selection;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

/**
 * The bar of actions on the chosen items that a long press opens over a screen; the callback fills
 * its menu and handles its items.
 */
public class SelectionMode {
    public interface SelectionModeCallback {
        boolean onCreateActionMode(SelectionMode actionMode, Menu menu);

        boolean onPrepareActionMode(SelectionMode actionMode, Menu menu);

        boolean onActionItemClicked(SelectionMode actionMode, MenuItem menuItem);

        void onDestroyActionMode(SelectionMode actionMode);
    }

    public ActionMode actionMode;

    /** Opens the bar over the activity. */
    public static SelectionMode start(AppCompatActivity activity, final SelectionModeCallback callback) {
        final SelectionMode mode = new SelectionMode();
        activity.startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                mode.actionMode = actionMode;
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                callback.onDestroyActionMode(mode);
            }
        });
        return mode;
    }

    public MenuInflater getMenuInflater() {
        return actionMode.getMenuInflater();
    }

    public void finish() {
        actionMode.finish();
    }
}
