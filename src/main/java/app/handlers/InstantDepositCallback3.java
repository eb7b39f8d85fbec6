/*
 * Handles the reply carrying deposit limits for InstantDepositFragment. The progress dialog is
 * hidden in both outcomes, and a failure shows a network error. A successful, non-null body is
 * decrypted with a fresh AesCipher, trimmed and given to applyLimits.
 */
package app.handlers;

import com.pritador.project.os.InstantDepositFragment;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class InstantDepositCallback3 implements ApiCallback<String> {
    public final InstantDepositFragment fragment;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.hide();
        AppUtils.showNetworkError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.hide();
        if (!response.isSuccessful() || response.body == null) return;

        try {
            AesCipher cipher = new AesCipher();
            String decrypted = cipher.decrypt(response.body);
            InstantDepositFragment.applyLimits(fragment, decrypted.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InstantDepositCallback3(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }
}
