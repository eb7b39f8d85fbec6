/*
 * Handles the checkAccType reply for a Matka menu tap. It always closes the loader first. On
 * success with a body, it decrypts the trimmed text with the request's cipher and forwards the
 * result and the clicked position to MatkaAdapter.launchGame. A transport failure shows the
 * generic error.
 */
package app.games;

import app.handlers.AesCipher;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class MenuResponseCallback implements ApiCallback<String> {
    public final MatkaAdapter adapter;
    public final AesCipher encryptor;
    /**
     * The adapter position captured when the row was clicked, passed through unchanged to
     * launchGame.
     */
    public final int position;

    public MenuResponseCallback(MatkaAdapter adapter, AesCipher encryptor, int position) {
        this.adapter = adapter;
        this.encryptor = encryptor;
        this.position = position;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        adapter.loader.dismissLoading();
        // Non-success statuses and null bodies are dropped without any message.
        if (response.isSuccessful() && response.body != null) {
            try {
                String rawData = response.body.trim();
                // Trimmed on both sides of decryption so stray whitespace does not reach the JSON
                // parser.
                String decryptedData = encryptor.decrypt(rawData).trim();
                MatkaAdapter.launchGame(adapter, decryptedData, position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable throwable) {
        adapter.loader.dismissLoading();
        AppUtils.showError(adapter.activity);
    }
}
