/*
 * Handles the lottery bid history reply. The fragment's loading dialog is dismissed, and a
 * successful body is decrypted with the caller's cipher and passed as text to
 * LotteryMyBidFragment.showTransactions. A network failure shows the shared error message;
 * exceptions from decrypting or showing are only logged.
 */
package app.handlers;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

import com.pritador.project.os.LotteryMyBidFragment;

public class LotteryMyBidCallback implements ApiCallback<String> {
    public final LotteryMyBidFragment fragment;
    public final AesCipher decoder;

    public LotteryMyBidCallback(LotteryMyBidFragment fragment, AesCipher decoder) {
        this.fragment = fragment;
        this.decoder = decoder;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loadingDialog.dismiss();
        try {
            // An unsuccessful status or a null body leaves the current list untouched and shows no
            // message.
            if (response.isSuccessful() && response.body != null) {
                String data = decoder.decrypt(response.body).trim();
                LotteryMyBidFragment.showTransactions(fragment, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
