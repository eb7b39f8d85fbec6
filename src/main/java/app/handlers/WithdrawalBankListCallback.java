/*
 * Retrofit callback that closes the withdrawal screen's loader and, on success, fills the bank
 * name input from the decrypted JSON's "data" array, then runs the not-empty validation on it.
 */
package app.handlers;

import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class WithdrawalBankListCallback implements Callback<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher decryptor;

    public WithdrawalBankListCallback(WithdrawalFragment fragment, AesCipher decryptor) {
        this.fragment = fragment;
        this.decryptor = decryptor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        fragment.loader.dismissLoading();
        if (response.isSuccessful() && response.body() != null) {
            try {
                JSONObject obj = new JSONObject(decryptor.decrypt(response.body()).trim());
                // The "data" array is required: getJSONArray throws if it is missing, and that
                // exception is only printed.
                JSONArray rarray = obj.getJSONArray("data");
                // Each entry with a non-empty bankname overwrites the field, so the last such
                // entry in the array wins. An empty array leaves the field untouched.
                for (int i = 0; i < rarray.length(); i++) {
                    JSONObject robj = rarray.getJSONObject(i);
                    String bankNameText = robj.getString("bankname");
                    if (!bankNameText.equals("")) {
                        fragment.bankNameInput.setText(bankNameText);
                        // Validation runs right after the text is set, so it checks the new
                        // non-empty value with the given message.
                        AppUtils.validateNotEmpty(fragment.bankNameInput, "Please enter bank name");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        fragment.loader.dismissLoading();
        // A network failure shows the shared error message on the fragment's activity.
        AppUtils.showError(fragment.i());
    }
}
