/*
 * Dialog button handler that opens ActivityDashboard from the fragment held by an
 * InstantDepositResponseHandler.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;

import java.util.Objects;

public final class DashboardIntentListener implements DialogInterface.OnClickListener {
    public final InstantDepositResponseHandler owner;

    public DashboardIntentListener(InstantDepositResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InstantDepositResponseHandler owner = this.owner;
        Objects.requireNonNull(owner);
        // owner.fragment must still be attached, as getActivity() supplies the context for the
        // intent.
        Intent intent = new Intent(owner.fragment.getActivity(), ActivityDashboard.class);
        // CLEAR_TOP drops activities above an existing dashboard in the task, so the user returns
        // to it rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.fragment.startActivity(intent);
    }
}
