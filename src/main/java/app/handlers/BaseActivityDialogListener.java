/*
 * Dialog button listener that passes the BaseActivity to AppUtils.closeApp whichever button is
 * pressed; the button index is ignored.
 */
package app.handlers;

import android.content.DialogInterface;

import utils.AppUtils;

import com.pritador.project.os.BaseActivity;

public final class BaseActivityDialogListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public BaseActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(activity);
    }
}
