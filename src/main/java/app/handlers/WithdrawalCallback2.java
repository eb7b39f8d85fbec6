/*
 * Handles the wallet reply for ActivityWithdrawal. The loading dialog is hidden on every outcome,
 * and a failure shows a network error. A successful, non-null body is decrypted with the passed
 * cipher, trimmed and given to handleWalletResponse.
 */
package app.handlers;

import com.pritador.project.os.ActivityWithdrawal;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class WithdrawalCallback2 implements ApiCallback<String> {
    public final ActivityWithdrawal withdrawal;
    public final AesCipher cipher;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        withdrawal.loadingDialog.hide();
        AppUtils.showNetworkError(withdrawal);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        withdrawal.loadingDialog.hide();
        // A failed status or a null body stops here with no message to the user.
        if (!response.isSuccessful()) return;
        String body = response.body;
        if (body == null) return;

        try {
            String decrypted = cipher.decrypt(body);
            String trimmed = decrypted.trim();
            ActivityWithdrawal.handleWalletResponse(withdrawal, trimmed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawalCallback2(ActivityWithdrawal withdrawal, AesCipher cipher) {
        this.withdrawal = withdrawal;
        this.cipher = cipher;
    }
}
