/*
 * Applies the server's UTR length limit to the manual deposit fragment. The progress dialog is
 * dismissed, a successful body is decrypted with a new AesCipher, and the manualutrltd value of
 * the "data" object becomes a LengthFilter on utrInput. A network failure shows the shared error
 * message. Bad JSON is only logged and leaves any earlier filter in place.
 */
package app.handlers;

import android.text.InputFilter;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

import com.pritador.project.os.ManualDepositFragment;

import org.json.JSONObject;

public class ManualDepositLimitCallback implements ApiCallback<String> {
    public final ManualDepositFragment fragment;

    public ManualDepositLimitCallback(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                AesCipher aesCipher = new AesCipher();
                String data = aesCipher.decrypt(response.body).trim();
                // Limit the UTR input length to the server-provided maximum
                try {
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                    // setFilters replaces every filter already on the field; for example, a value
                    // of 12 allows at most 12 characters to be typed.
                    fragment.utrInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(jsonObject.getInt("manualutrltd"))});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
