/*
 * Stateless listener shared through INSTANCE. SportsAdapter sets it on its wallet warning's
 * button, where a click does nothing beyond closing.
 */
package app.games;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnClickListener {

  public static final CancelDismissListener INSTANCE = new CancelDismissListener();

  public CancelDismissListener(){
      super();
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
  }
}
