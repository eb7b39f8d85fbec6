/*
 * Handles the asynchronous reply to a DailyBhav request. The progress indicator is hidden on every
 * path. A successful non-null body is decrypted, trimmed and handed to
 * DailyBhav.parseBhavResponse, while a network failure shows the shared network-error message
 * instead.
 */
package app.handlers;

import com.pritador.project.os.DailyBhav;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class DailyBhavCallback implements Callback<String> {
    public final DailyBhav dailyBhav;
    public final AesCipher responseDecoder;

    public DailyBhavCallback(DailyBhav dailyBhav, AesCipher responseDecoder) {
        this.dailyBhav = dailyBhav;
        this.responseDecoder = responseDecoder;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.dailyBhav.progressHelper.hide();

        // Unsuccessful statuses and null bodies end quietly, with only the indicator hidden.
        if (response.isSuccessful() && response.body() != null) {
            try {
                String result = this.responseDecoder.decrypt(response.body()).trim();
                DailyBhav.parseBhavResponse(this.dailyBhav, result);
            } catch (Exception e) {
                // A decryption or parse error is only logged, and the screen shows no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.dailyBhav.progressHelper.hide();
        AppUtils.showNetworkError(this.dailyBhav);
    }
}
