package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.WithdrawalFragment;

import utils.AppUtils;

/**
 * Ok of the withdrawal screen's "Mock location is enabled" dialog: closes the app.
 */
public final class MockLocationExitClick implements DialogInterface.OnClickListener {
    public final WithdrawalFragment fragment;

    public MockLocationExitClick(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.exitApp(fragment.i());
    }
}
