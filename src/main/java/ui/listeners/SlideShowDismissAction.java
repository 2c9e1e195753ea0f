/*
 * Stateless dialog button listener shared through INSTANCE; any click, whatever the button index,
 * just dismisses the dialog.
 */
package ui.listeners;

import android.content.DialogInterface;

public final class SlideShowDismissAction implements DialogInterface.OnClickListener {
    public static final SlideShowDismissAction INSTANCE = new SlideShowDismissAction();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
