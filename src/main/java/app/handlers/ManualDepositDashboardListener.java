/*
 * Dialog button handler that opens ActivityDashboard from the fragment held by a
 * ManualDepositFragment.DashboardRedirect, using that redirect's owner both to build and to start
 * the intent.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pritador.project.os.ActivityDashboard;
import com.pritador.project.os.ManualDepositFragment.DashboardRedirect;

public final class ManualDepositDashboardListener implements DialogInterface.OnClickListener {
    public final DashboardRedirect fragment;

    public ManualDepositDashboardListener(DashboardRedirect redirect) {
        this.fragment = redirect;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DashboardRedirect redirect = this.fragment;
        Intent dash = new Intent(redirect.owner.getActivity(), ActivityDashboard.class);
        // CLEAR_TOP closes activities stacked above an existing dashboard in its task instead of
        // adding another dashboard on top of them.
        dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Fragment owner = redirect.owner;
        owner.startActivity(dash);
    }
}
