/*
 * Shared, stateless click listener whose only action is dismissing the dialog, for any button
 * index it receives.
 */
package ui.listeners;

import android.content.DialogInterface;

public final class SlideShowDismissOnClick implements DialogInterface.OnClickListener {
    public static final SlideShowDismissOnClick INSTANCE = new SlideShowDismissOnClick();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
