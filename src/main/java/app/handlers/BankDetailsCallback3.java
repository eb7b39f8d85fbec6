/*
 * Retrofit callback for the bank-details verification request. Both outcomes first close the
 * screen's loading dialog. A successful, non-null body is decrypted with the given AesCipher, and
 * the trimmed text goes to ActivityBankDetails.handleBankDetailsVerifyResponse.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class BankDetailsCallback3 implements Callback<String> {
    public final ActivityBankDetails details;
    public final AesCipher decryptor;

    public BankDetailsCallback3(ActivityBankDetails details, AesCipher decryptor) {
        this.details = details;
        this.decryptor = decryptor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        details.loadingHelper.dismissLoading();
        // A non-2xx status or a null body does nothing beyond closing the loader.
        if (response.isSuccessful() && response.body() != null) {
            try {
                String serverResponse = decryptor.decrypt(response.body()).trim();
                ActivityBankDetails.handleBankDetailsVerifyResponse(details, serverResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network or conversion failure shows the shared error message on the bank details
        // activity.
        details.loadingHelper.dismissLoading();
        AppUtils.showError(details);
    }
}
