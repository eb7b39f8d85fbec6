/*
 * Receives the bid history reply for ExchangeMyBidFragment. The loading dialog is hidden in both
 * outcomes, and a failure shows a network error on the hosting activity. A successful, non-null
 * body is decrypted with the shared cipher, trimmed and handed to showHistory.
 */
package app.handlers;

import com.pritador.project.os.ExchangeMyBidFragment;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class ExchangeMyBidCallback implements ApiCallback<String> {
    public final ExchangeMyBidFragment fragment;
    public final AesCipher cipher;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.loadingDialog.hide();
        AppUtils.showNetworkError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loadingDialog.hide();
        if (response.isSuccessful()) {
            String body = response.body;
            if (body == null) return;
            try {
                String decrypted = cipher.decrypt(body);
                ExchangeMyBidFragment.showHistory(fragment, decrypted.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ExchangeMyBidCallback(ExchangeMyBidFragment fragment, AesCipher cipher) {
        this.fragment = fragment;
        this.cipher = cipher;
    }
}
