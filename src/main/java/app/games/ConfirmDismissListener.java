/*
 * Stateless listener shared through INSTANCE. MatkaAdapter uses it for the Ok button of its wallet
 * warning, and its onClick does nothing.
 */
package app.games;

import android.content.DialogInterface;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public static final ConfirmDismissListener INSTANCE = new ConfirmDismissListener();
    public ConfirmDismissListener(){

        super();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
