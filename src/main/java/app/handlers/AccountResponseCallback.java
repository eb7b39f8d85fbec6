/*
 * Handles the string reply of an ApiCall started from BazarAdapter. In both outcomes the adapter's
 * helper is hidden first. A successful, non-null body is trimmed, decrypted through the AesCipher
 * and passed with the stored index to BazarAdapter.launchBazarUrl. A transport failure shows the
 * shared network error using the adapter's context.
 */
package app.handlers;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class AccountResponseCallback implements ApiCallback<String> {
    public final BazarAdapter owner;
    public final AesCipher callback;
    /**
     * Position handed on to launchBazarUrl together with the decrypted text.
     */
    public final int index;

    public AccountResponseCallback(BazarAdapter owner, AesCipher callback, int index) {
        this.owner = owner;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        this.owner.helper.hide();
        if (response.isSuccessful() && response.body != null) {
            try {
                String encData = response.body.trim();
                String decrypted = this.callback.decrypt(encData).trim();
                BazarAdapter.launchBazarUrl(this.owner, decrypted, this.index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        this.owner.helper.hide();
        AppUtils.showNetworkError(this.owner.context);
    }
}
