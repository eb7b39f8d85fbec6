/*
 * Dialog button listener that ignores which button was pressed and calls logout(true) on the
 * activity it was built with.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.BaseActivity;

public class BaseActivityRetryDialogClick implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public BaseActivityRetryDialogClick(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BaseActivity baseActivity = activity;

        baseActivity.logout(true);

    }
}
