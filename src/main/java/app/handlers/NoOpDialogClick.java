/*
 * A dialog button listener that does nothing, shared through the single INSTANCE, for buttons that
 * only need the dialog's default dismissal.
 */
package app.handlers;

import android.content.DialogInterface;

public final class NoOpDialogClick implements DialogInterface.OnClickListener {
    public static final NoOpDialogClick INSTANCE = new NoOpDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
