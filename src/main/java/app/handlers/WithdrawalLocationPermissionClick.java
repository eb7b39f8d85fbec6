/*
 * Dialog button handler that asks again for fine location permission for WithdrawalFragment,
 * ignoring the dialog and button arguments.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.WithdrawalFragment;

public final class WithdrawalLocationPermissionClick implements DialogInterface.OnClickListener {

    public final WithdrawalFragment owner;

    public WithdrawalLocationPermissionClick(WithdrawalFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WithdrawalFragment owner = this.owner;
        // The grant result is reported with request code 1221, the same code that both
        // permission-settings handlers pass.
        ActivityCompat.requestPermissions(owner.i(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }

}
