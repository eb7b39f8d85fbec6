/*
 * Dialog button handler for DepositFragment that asks for ACCESS_FINE_LOCATION with request code
 * 1221. The request is made on getActivity(), so the result goes to the hosting activity's
 * permission callback.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.DepositFragment;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final DepositFragment fragment;

    public PermissionRequestListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }
}
