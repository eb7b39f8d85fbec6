/*
 * Dialog button handler for InstantDepositFragment. For any button, because which is ignored, it
 * calls AppUtils.closeApp with fragment.i().
 */
package app.handlers;

import android.content.DialogInterface;

import utils.AppUtils;

import com.pritador.project.os.InstantDepositFragment;

public final class InstantDepositDialogListener2 implements DialogInterface.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositDialogListener2(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(fragment.i());
    }
}
