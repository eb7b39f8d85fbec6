/*
 * Retrofit callback that fills the instant deposit screen with profile data. It closes the
 * progress dialog, decrypts a successful body with the AesCipher, and passes the trimmed text to
 * InstantDepositFragment.applyProfile.
 */
package app.handlers;

import com.pritador.project.os.InstantDepositFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class InstantDepositCallback2 implements Callback<String> {
    public final InstantDepositFragment fragment;
    public final AesCipher decryptor;

    public InstantDepositCallback2(InstantDepositFragment fragment, AesCipher decryptor) {
        this.fragment = fragment;
        this.decryptor = decryptor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        fragment.progressDialog.dismissLoading();
        // A non-2xx status or a null body only closes the dialog and shows nothing.
        if (response.isSuccessful() && response.body() != null) {
            try {
                String serverResponse = decryptor.decrypt(response.body()).trim();
                InstantDepositFragment.applyProfile(fragment, serverResponse);
            } catch (Exception e) {
                e.printStackTrace();
                // Here a decrypt or apply failure also shows the generic error, not just a printed
                // stack trace.
                AppUtils.showError(fragment.i());
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        fragment.progressDialog.dismissLoading();
        AppUtils.showError(fragment.i());
    }
}
