package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.ManualDepositFragment;

import utils.AppUtils;

/**
 * Dialog button listener in ManualDepositFragment.
 */
public final class ManualDepositSettingsDialogListener
        implements DialogInterface.OnClickListener {

    public final ManualDepositFragment fragment;

    public ManualDepositSettingsDialogListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every button closes the app, because which is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(fragment.i());
    }
}
