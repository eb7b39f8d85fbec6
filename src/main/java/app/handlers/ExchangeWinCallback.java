/*
 * Completes the history request of ExchangeWinFragment: the loading dialog is closed, the body is
 * decrypted and trimmed, and ExchangeWinFragment.showHistory renders it. Transport failures show
 * the shared error message.
 */
package app.handlers;

import com.pritador.project.os.ExchangeWinFragment;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class ExchangeWinCallback implements ApiCallback<String> {
    public final ExchangeWinFragment fragment;
    public final AesCipher decoder;

    public ExchangeWinCallback(ExchangeWinFragment f, AesCipher dec) {
        this.fragment = f;
        this.decoder = dec;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showErrorMessage(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loadingDialog.dismiss();
        // A non-successful status or a null body only closes the dialog, with nothing shown to the
        // user.
        if (response.isSuccessful() && response.body != null) {
            try {
                String dec = decoder.decrypt(response.body).trim();
                ExchangeWinFragment.showHistory(fragment, dec);
            } catch (Exception e) {
                // Decrypt or display errors are logged and reported to the user.
                e.printStackTrace();
                AppUtils.showErrorMessage(fragment.getActivity());
            }
        }
    }
}
