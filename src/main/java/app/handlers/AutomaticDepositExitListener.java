/*
 * Dialog button listener that calls AppUtils.exitApp with fragment.i(), whichever button was
 * pressed.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.AutomaticDepositFragment;

import utils.AppUtils;

public final class AutomaticDepositExitListener implements DialogInterface.OnClickListener {
  public final AutomaticDepositFragment fragment;
  public AutomaticDepositExitListener(AutomaticDepositFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AppUtils.exitApp(fragment.i());
  }
}
