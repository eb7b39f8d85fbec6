/*
 * Handles the manual deposit request of ManualDepositFragment: closes the progress dialog,
 * decrypts and parses the body, and stores the "link" value, prefixed with a fixed base address,
 * in the fragment's extraText.
 */
package app.handlers;

import com.pritador.project.os.ManualDepositFragment;

import org.json.JSONObject;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class ManualDepositCallback implements ApiCallback<String> {
    public final ManualDepositFragment fragment;
    public final AesCipher decoder;

    public ManualDepositCallback(ManualDepositFragment f, AesCipher dec) {
        this.fragment = f;
        this.decoder = dec;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showErrorMessage(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                String dec = decoder.decrypt(response.body).trim();
                JSONObject json = new JSONObject(dec);
                // getString throws when "link" is missing; that and any decrypt or parse error is
                // only logged, leaving extraText as it was.
                fragment.extraText = "https://portal.example/" + json.getString("link");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
