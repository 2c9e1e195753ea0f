/*
 * Single shared instance that closes the dialog on any button press and ignores which button was
 * pressed.
 */
package ui.listeners;

import android.content.DialogInterface;

public final class SlideShowDismissHandler implements DialogInterface.OnClickListener {
    public static final SlideShowDismissHandler INSTANCE = new SlideShowDismissHandler();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
