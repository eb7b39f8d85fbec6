/*
 * Dialog button handler that requests ACCESS_FINE_LOCATION through ActivityCompat on the Activity
 * from fragment.i(), tagged with request code 1221 so the permission result can be matched to this
 * request.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.InstantDepositFragment;
import androidx.core.app.ActivityCompat;

public final class InstantDepositPermissionListener implements DialogInterface.OnClickListener {
    public final InstantDepositFragment fragment;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(this.fragment.i(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }

    public InstantDepositPermissionListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }
}
