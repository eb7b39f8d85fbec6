/*
 * Handles a response on OurUpiActivity by dismissing the loading dialog. When response.a() is true
 * it shows an alert with "Deposit", "Your transaction is cancelled" and an "Ok" button that runs
 * DashboardRedirectListener, without ever reading the body. On a it shows a generic error.
 */
package app.handlers;

import android.graphics.drawable.Drawable;

import s.AlertController;

import com.pritador.game.superbook.R;
import com.pritador.project.os.OurUpiActivity;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class OurUpiErrorHandler implements d_2<String> {
    public final OurUpiActivity activity;

    public OurUpiErrorHandler(OurUpiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        activity.loadingDialog.dismiss();
        // A false response.a() leaves the screen with only the dialog dismissed and no message.
        if (response.a()) {
            // Non-cancelable dialog with a single "Ok" button
            b6.b_2 builder = new b6.b_2(activity);
            builder.a.n = false;
            Drawable d = activity.getResources().getDrawable(R.drawable.ic_warning_20);
            AlertController.b_2 params = builder.a;
            params.d = d;
            params.e = "Deposit";
            params.g = "Your transaction is cancelled";
            DashboardRedirectListener listener = new DashboardRedirectListener(this);
            params.h = "Ok";
            params.i = listener;
            builder.a().show();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        AppUtils.showError(activity);
    }
}
