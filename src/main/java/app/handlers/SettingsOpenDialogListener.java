/*
 * Dialog button handler for WithdrawalFragment that passes the hosting activity to
 * AppUtils.openSettings; the fragment has to be attached when the button is pressed.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.WithdrawalFragment;

import utils.AppUtils;

public final class SettingsOpenDialogListener implements DialogInterface.OnClickListener {

    public final WithdrawalFragment fragment;

    public SettingsOpenDialogListener(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.openSettings(fragment.getActivity());
    }
}
