package app.games;

import android.content.DialogInterface;

/**
 * Shared stateless button listener; a click adds nothing beyond the dialog's own dismissal.
 */
public final class RetryDismissListener implements DialogInterface.OnClickListener {
  public static final RetryDismissListener INSTANCE = new RetryDismissListener();

  public RetryDismissListener(){

  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
  }
}
