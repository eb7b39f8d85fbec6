/*
 * Retrofit callback that decrypts the server's reply, reads data.passwordltd, and limits Sign_in's
 * password field to that many characters. The loading dialog is hidden on every path. Only a
 * transport failure shows a network error; a body that fails to decrypt or parse is just logged.
 */
package app.handlers;

import android.text.InputFilter;

import com.pritador.project.os.Sign_in;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class SignInPasswordLimitCallback implements Callback<String> {
    public final Sign_in signIn;
    public SignInPasswordLimitCallback(Sign_in signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        signIn.loadingDialog.hide();
        // A non-2xx or empty reply leaves the field's filters as they were.
        if (response.isSuccessful() && response.body() != null) {
            try {
                AesCipher cipher = new AesCipher();
                Sign_in owner = signIn;
                String response_string = response.body();
                try {
                    String strDecrypt = cipher.decrypt(response_string);
                    JSONObject root = new JSONObject(strDecrypt.trim());
                    JSONObject data = root.getJSONObject("data");
                    // setFilters replaces any filters already on the field; for example,
                    // passwordltd 8 caps input at 8 characters.
                    owner.passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.getInt("passwordltd"))});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        signIn.loadingDialog.hide();
        AppUtils.showNetworkError(signIn);
    }
}
