/*
 * Shared, stateless dialog button listener whose onClick does nothing, so pressing the button only
 * lets the dialog close.
 */
package app.games;

import android.content.DialogInterface;

public final  class BonusDismissListener implements DialogInterface.OnClickListener {
    public static final BonusDismissListener INSTANCE = new BonusDismissListener();

    public BonusDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
