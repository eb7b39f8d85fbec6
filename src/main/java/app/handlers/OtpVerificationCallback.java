/*
 * Callback for a request on OtpVerfications that hides progressDialog1 when the call completes
 * either way. A failure also shows the shared network error message.
 */
package app.handlers;

import com.pritador.project.os.OtpVerfications;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class OtpVerificationCallback implements ApiCallback<String> {
    public final OtpVerfications verifications;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        verifications.progressDialog1.hide();
        AppUtils.showNetworkError(verifications);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        verifications.progressDialog1.hide();
        response.isSuccessful();
    }

    public OtpVerificationCallback(OtpVerfications verifications) {
        this.verifications = verifications;
    }
}
