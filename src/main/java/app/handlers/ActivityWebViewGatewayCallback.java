/*
 * Network callback for the payment gateway screen's UPI details request. It dismisses the screen's
 * loading dialog on either outcome and shows a network error on failure. On a successful reply
 * with a non-null body, it decrypts the body and passes the trimmed text to handleOurUpiDetails.
 */
package app.handlers;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class ActivityWebViewGatewayCallback implements ApiCallback<String> {
    public final ActivityWebViewPaymentGateway host;

    public ActivityWebViewGatewayCallback(ActivityWebViewPaymentGateway host) {
        this.host = host;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        host.loadingDialog.dismiss();
        AppUtils.showNetworkError(host);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        host.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            // A decryption or handling exception is only printed, so the user sees nothing, and
            // the dialog is already closed.
            try {
                // A new cipher is made for each response instead of being given through the
                // constructor.
                AesCipher cipher = new AesCipher();
                ActivityWebViewPaymentGateway.handleOurUpiDetails(
                        host, cipher.decrypt(response.body).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
