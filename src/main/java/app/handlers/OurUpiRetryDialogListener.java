/*
 * Dialog button handler that calls AppUtils.closeApp on OurUpiActivity, whichever button was
 * pressed.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.OurUpiActivity;

import utils.AppUtils;

public final class OurUpiRetryDialogListener implements DialogInterface.OnClickListener {
    public final OurUpiActivity activity;

    public OurUpiRetryDialogListener(OurUpiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(activity);
    }
}
