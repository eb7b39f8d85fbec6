/*
 * A dialog button listener that goes back to ActivityDashboard. It builds the intent from the
 * fragment held by the given WithdrawalBlockCallback and passes it to that fragment's A0.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;

import java.util.Objects;

public final class WithdrawalBlockDashboardClick implements DialogInterface.OnClickListener {
    public final WithdrawalBlockCallback callback;

    public WithdrawalBlockDashboardClick(WithdrawalBlockCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WithdrawalBlockCallback sRFDFragment = this.callback;
        // Throws NullPointerException here if the listener was built with a null callback.
        Objects.requireNonNull(sRFDFragment);
        Intent intent = new Intent(sRFDFragment.fragment.i(), ActivityDashboard.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard in the task forward and closes the
        // activities above it, instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sRFDFragment.fragment.A0(intent);
    }
}
