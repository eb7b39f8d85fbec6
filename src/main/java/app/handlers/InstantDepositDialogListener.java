/*
 * Dialog button handler in the instant deposit screen that opens the dashboard. The intent is
 * built from the fragment's i() context and started through the fragment.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;
import com.pritador.project.os.InstantDepositFragment;

public final class InstantDepositDialogListener implements DialogInterface.OnClickListener {
    public final InstantDepositFragment host;

    public InstantDepositDialogListener(InstantDepositFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InstantDepositFragment frag = this.host;
        Intent intent = new Intent(frag.i(), ActivityDashboard.class);
        // The raw numeric flag and FLAG_ACTIVITY_NEW_TASK are ORed into the same intent.
        intent.addFlags(67108864);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        frag.startActivity(intent);
    }
}
