/*
 * Receives the encrypted wallet reply for ActivityWebViewPaymentGateway. Both outcomes dismiss its
 * loading dialog first. A failure shows the generic error, and a successful, non-null body is
 * decrypted, trimmed and handed to handleWalletResponse.
 */
package app.handlers;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

/**
 * ApiCallback for ActivityWebViewPaymentGateway.
 * Passes the decrypted response to the activity.
 */
public class PaymentGatewayCallback implements ApiCallback<String> {

    public final ActivityWebViewPaymentGateway gateway;
    public final AesCipher decoder;

    public PaymentGatewayCallback(ActivityWebViewPaymentGateway gateway,
                                  AesCipher decoder) {
        this.gateway = gateway;
        this.decoder = decoder;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        gateway.loadingDialog.dismiss();
        AppUtils.showErrorMessage(gateway);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        gateway.loadingDialog.dismiss();
        // Unsuccessful replies or a null body end silently once the dialog has closed.
        if (response.isSuccessful() && response.body != null) {
            try {
                ActivityWebViewPaymentGateway.handleWalletResponse(gateway,
                        decoder.decrypt(response.body).trim());
            } catch (Exception e) {
                // Decryption errors, and anything handleWalletResponse throws, are only logged.
                e.printStackTrace();
            }
        }
    }
}
