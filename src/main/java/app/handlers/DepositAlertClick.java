package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.DepositFragment;

import utils.AppUtils;

/**
 * Dialog button handler. It ignores the dialog and button arguments and closes the app
 * through AppUtils.
 */
public final class DepositAlertClick implements DialogInterface.OnClickListener {

    public final DepositFragment owner;

    public DepositAlertClick(DepositFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DepositFragment owner = this.owner;
        AppUtils.closeApp(owner.i());
    }

}
