/*
 * When run, shows a long "session expired" toast on the activity and then calls logout(false) on
 * it, in that order.
 */
package app.handlers;

import android.widget.Toast;

import com.pritador.project.os.BaseActivity;

public final class SessionExpiredRunnable implements Runnable {
    public final BaseActivity activity;

    public SessionExpiredRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivity baseActivity = this.activity;
        Toast.makeText(baseActivity, "Your session is expired", Toast.LENGTH_LONG).show();
        baseActivity.logout(false);
    }
}
