/*
 * Receives the reply to an InstantDepositFragment request and hides the fragment's progress dialog
 * on every path. A successful non-null body is decrypted and trimmed, and the text is passed to
 * InstantDepositFragment.applyUpiDetails.
 */
package app.handlers;

import com.pritador.project.os.InstantDepositFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class InstantDepositCallback4 implements Callback<String> {
    public final InstantDepositFragment fragment;

    public InstantDepositCallback4(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.fragment.progressDialog.hide();

        if (response.isSuccessful() && response.body() != null) {
            try {
                // Unlike the other callbacks, this one creates its cipher for each response
                // instead of taking it through the constructor.
                AesCipher cipher = new AesCipher();
                String decrypted = cipher.decrypt(response.body()).trim();
                InstantDepositFragment.applyUpiDetails(this.fragment, decrypted);
            } catch (Exception e) {
                // Decryption errors and errors in applyUpiDetails are only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.fragment.progressDialog.hide();
        AppUtils.showNetworkError(this.fragment.i());
    }
}
