/*
 * Dialog button listener that asks for fine location permission on behalf of
 * ScannerDepositFragment.
 */
package app.handlers;

import android.content.DialogInterface;
import androidx.core.app.ActivityCompat;

import com.pritador.project.os.ScannerDepositFragment;

public final class ScannerDepositPermissionListener implements DialogInterface.OnClickListener {
  public final ScannerDepositFragment fragment;
  public ScannerDepositPermissionListener(ScannerDepositFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    // The platform permission-result callback returns the outcome with request code 1221; the
    // dialog and button arguments are not used.
    ActivityCompat.requestPermissions(fragment.i(), permissions, 1221);
  }
}
