package app.games;

import android.content.DialogInterface;

/**
 * Shared stateless button listener; a click adds nothing beyond the dialog's own dismissal.
 */
public final  class WalletDismissListener implements DialogInterface.OnClickListener {
    public static final WalletDismissListener INSTANCE = new WalletDismissListener();

    public WalletDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
