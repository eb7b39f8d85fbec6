/*
 * Callback for the how-to-play content request. On both outcomes the loader is dismissed, and a
 * failure shows a network error. A successful non-null body is decrypted, trimmed and passed to
 * populateContent.
 */
package app.handlers;

import com.pritador.project.os.HowToPlay;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class HowToPlayCallback implements ApiCallback<String> {
    public final HowToPlay play;
    public final AesCipher parser;

    public HowToPlayCallback(HowToPlay play, AesCipher parser) {
        this.play = play;
        this.parser = parser;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        play.loader.dismiss();
        AppUtils.showNetworkError(play);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        play.loader.dismiss();
        // The try block also covers the success check, so any exception there is printed instead
        // of being thrown to the caller.
        try {
            if (response.isSuccessful() && response.body != null) {
                HowToPlay.populateContent(play, parser.decrypt(response.body).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
