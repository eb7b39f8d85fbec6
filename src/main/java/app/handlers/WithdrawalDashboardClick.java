/*
 * A dialog button listener that goes back to ActivityDashboard. It builds the intent from the held
 * WithdrawalFragment and passes it to that fragment's A0.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;
import com.pritador.project.os.WithdrawalFragment;

import java.util.Objects;

public final class WithdrawalDashboardClick implements DialogInterface.OnClickListener {
    public final WithdrawalFragment fragment;

    public WithdrawalDashboardClick(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WithdrawalFragment WithdrawalFragment = this.fragment;
        // Throws NullPointerException here if the listener was built with a null fragment.
        Objects.requireNonNull(WithdrawalFragment);
        Intent intent = new Intent(WithdrawalFragment.i(), ActivityDashboard.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard in the task forward and closes the
        // activities above it, instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WithdrawalFragment.A0(intent);
    }
}
