/*
 * Click handler that closes ActivityWebViewPaymentGateway by calling finish on it, with no check
 * made before closing.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

public class PaymentGatewayCloseClickListener implements View.OnClickListener {

    public final ActivityWebViewPaymentGateway gateway;

    public PaymentGatewayCloseClickListener(ActivityWebViewPaymentGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void onClick(View v) {
        gateway.finish();
    }

}
