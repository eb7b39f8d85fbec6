/*
 * Handles the transactions reply for LotteryLossFragment. Both outcomes hide the loading dialog,
 * and a failure shows a network error on the host activity. A successful, non-null body is
 * decrypted with the given cipher, trimmed and passed to showTransactions.
 */
package app.handlers;

import com.pritador.project.os.LotteryLossFragment;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class LotteryLossCallback implements ApiCallback<String> {
    public final LotteryLossFragment fragment;
    public final AesCipher cipher;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.loadingDialog.hide();
        AppUtils.showNetworkError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loadingDialog.hide();
        // An unsuccessful or null-bodied reply ends here with no message, and the dialog is
        // already hidden.
        if (!response.isSuccessful()) return;
        String body = response.body;
        if (body == null) return;
        try {
            String decrypted = cipher.decrypt(body);
            LotteryLossFragment.showTransactions(fragment, decrypted.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LotteryLossCallback(LotteryLossFragment fragment, AesCipher cipher) {
        this.fragment = fragment;
        this.cipher = cipher;
    }
}
