/*
 * Dialog OK button that restarts the payment gateway activity through AppUtils.restartActivity.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

import java.util.Objects;

import utils.AppUtils;

public final class PaymentGatewayOkListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewPaymentGateway gateway;

    public PaymentGatewayOkListener(ActivityWebViewPaymentGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityWebViewPaymentGateway webActivity = gateway;
        // A listener built with null throws NullPointerException here instead of inside the
        // restart call.
        Objects.requireNonNull(webActivity);
        AppUtils.restartActivity(webActivity);
    }
}
