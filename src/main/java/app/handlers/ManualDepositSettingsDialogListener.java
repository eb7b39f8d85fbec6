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
     * Every button opens app settings, because which is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Attach this listener only to the button that should leave for settings.
        AppUtils.openAppSettings(fragment.i());
    }
}
