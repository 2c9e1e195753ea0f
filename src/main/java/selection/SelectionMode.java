package selection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.mitenex.videostatus.videosaver.R;

/**
 * The bar of actions on the chosen items that a long press opens over a screen; the callback fills
 * its menu and handles its items. Each action shows its title with its icon: a phone-width bar
 * would show the icons alone.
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
    public static SelectionMode start(final AppCompatActivity activity, final SelectionModeCallback callback) {
        final SelectionMode mode = new SelectionMode();
        activity.startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                mode.actionMode = actionMode;
                boolean created = callback.onCreateActionMode(mode, menu);
                for (int i = 0; i < menu.size(); i++) {
                    mode.showTitle(activity, menu.getItem(i));
                }
                return created;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                boolean handled = callback.onActionItemClicked(mode, item);
                mode.showIcon(item);
                return handled;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                callback.onDestroyActionMode(mode);
            }
        });
        return mode;
    }

    /**
     * Shows the item as its icon with its title below, one button on the bar: a tap on either picks
     * the item, as a tap on a plain action would.
     */
    public void showTitle(Context context, final MenuItem item) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_selection_action, null);
        button.setId(item.getItemId());
        button.setText(item.getTitle());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionMode.getMenu().performIdentifierAction(item.getItemId(), 0);
            }
        });
        item.setActionView(button);
        showIcon(item);
    }

    /** Shows the icon the callback last set on the item, such as Select all's, on its button. */
    public void showIcon(MenuItem item) {
        Drawable icon = item.getIcon();
        TextView button = (TextView) item.getActionView();
        if (icon != null) {
            int size = button.getResources().getDimensionPixelSize(R.dimen.selection_action_icon);
            icon.setBounds(0, 0, size, size);
        }
        button.setCompoundDrawables(null, icon, null, null);
    }

    public MenuInflater getMenuInflater() {
        return actionMode.getMenuInflater();
    }

    public void finish() {
        actionMode.finish();
    }
}
