/*
 * Watches the sign-up IFSC field. At exactly 11 characters that pass AppUtils validation, it shows
 * the loader and sends {"ifsc_code": code}, encrypted, to automaticBankName. The decrypted reply's
 * data array fills the bank name field. A failed call dismisses the loader and shows the error.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pritador.game.superbook.R;
import com.pritador.project.os.Sign_Up;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * Sign-up's IFSC field: once it holds a valid 11-character code, the bank's name is looked up
 * (automatic-bankname) and filled into the bank name field.
 */
public class IfscCodeWatcher implements TextWatcher {
    public final Sign_Up signUp;

    public IfscCodeWatcher(Sign_Up signUp) {
        this.signUp = signUp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is taken before trimming, so surrounding spaces count toward the 11.
        if (s.toString().length() != 11 || !AppUtils.validateIfscField(signUp.ifscCodeEdit, true, "Please enter valid IFSC code"))
            return;
        try {
            signUp.loadingDialog.dialog.show();
            // The same cipher instance encrypts the request and decrypts the reply.
            AesCipher cipher = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("ifsc_code", s.toString().trim());
            signUp.apiService.automaticBankName(cipher.encrypt(data.toString()).trim()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    signUp.loadingDialog.dismissLoading();
                    // A non-success reply or a null body only closes the loader and shows no
                    // error.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            JSONArray banks = new JSONObject(cipher.decrypt(response.body()).trim()).getJSONArray("data");
                            EditText bankName = signUp.findViewById(R.id.etBankName);
                            // Each non-empty bankname overwrites the field, so the last one in the
                            // array stays; an empty array leaves the field unchanged.
                            for (int i = 0; i < banks.length(); i++) {
                                if (!banks.getJSONObject(i).getString("bankname").equals(""))
                                    bankName.setText(banks.getJSONObject(i).getString("bankname"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showError(signUp);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    signUp.loadingDialog.dismissLoading();
                    AppUtils.showError(signUp);
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting the request closes the loader without showing
            // an error.
            signUp.loadingDialog.dismissLoading();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
