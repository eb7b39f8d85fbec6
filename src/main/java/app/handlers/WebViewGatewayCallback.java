/*
 * Handles the payment status reply for ActivityWebViewPaymentGateway. The loading dialog is hidden
 * in both outcomes, and a failure shows a network error. A successful, non-null body is decrypted
 * with a new AesCipher, trimmed and passed to handleOurUpiStatus.
 */
package app.handlers;

import com.pritador.project.os.ActivityWebViewPaymentGateway;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class WebViewGatewayCallback implements ApiCallback<String> {
    public final ActivityWebViewPaymentGateway gateway;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        gateway.loadingDialog.hide();
        AppUtils.showNetworkError(gateway);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        gateway.loadingDialog.hide();
        if (!response.isSuccessful() || response.body == null) return;

        try {
            AesCipher cipher = new AesCipher();
            String decrypted = cipher.decrypt(response.body);
            ActivityWebViewPaymentGateway.handleOurUpiStatus(gateway, decrypted.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebViewGatewayCallback(ActivityWebViewPaymentGateway gateway) {
        this.gateway = gateway;
    }
}
