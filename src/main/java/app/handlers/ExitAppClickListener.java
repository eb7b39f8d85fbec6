/*
 * Used as a dialog button handler; the which argument is ignored, so any button it is attached to
 * exits.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.BaseActivity;

/**
 * Sends the user to the home screen and closes the app.
 */
public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public ExitAppClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity act = activity;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Home is launched before finishing so the user lands there; finishAffinity then closes
        // every activity in this task's affinity, and System.exit(0) ends the process, dropping
        // any state still held in memory.
        intent.addCategory(Intent.CATEGORY_HOME);
        act.startActivity(intent);
        act.finishAffinity();
        System.exit(0);
    }
}
