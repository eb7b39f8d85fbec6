/*
 * Dialog button listener that asks for fine location permission on behalf of
 * AutomaticDepositFragment.
 */
package app.handlers;

import android.content.DialogInterface;
import androidx.core.app.ActivityCompat;

import com.pritador.project.os.AutomaticDepositFragment;

public final class AutomaticDepositPermissionListener2 implements DialogInterface.OnClickListener {
  public final AutomaticDepositFragment fragment;
  public AutomaticDepositPermissionListener2(AutomaticDepositFragment fragment) {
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
