/*
 * Handles the response to a deposit request on InstantDepositFragment. The progress dialog is
 * dismissed first in both paths. When response.a() is true an alert is built with "Deposit", "Your
 * transaction is cancelled" and an "Ok" button that runs a DashboardIntentListener; on a a generic
 * error is shown.
 */
package app.handlers;

import android.graphics.drawable.Drawable;

import s.AlertController;

import com.pritador.game.superbook.R;
import com.pritador.project.os.InstantDepositFragment;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class InstantDepositResponseHandler implements d_2<String> {
    public final InstantDepositFragment fragment;

    public InstantDepositResponseHandler(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.progressDialog.dismiss();

        // The body is never read, so any response passing response.a() shows this same cancelled
        // alert, and a false one shows nothing.
        if (response.a()) {
            // Non-cancelable dialog with a single "Ok" button
            b6.b_2 builder = new b6.b_2(fragment.i());
            builder.a.n = false;
            Drawable d = fragment.x().getDrawable(R.drawable.ic_warning_20);
            AlertController.b_2 params = builder.a;
            params.d = d;
            params.e = "Deposit";
            params.g = "Your transaction is cancelled";
            DashboardIntentListener listener = new DashboardIntentListener(this);
            params.h = "Ok";
            params.i = listener;
            builder.a().show();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
