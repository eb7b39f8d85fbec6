package app.handlers;

import android.widget.Toast;

import com.pritador.project.os.ActivityBankDetails;

import org.json.JSONObject;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

/**
 * ApiCallback for the Aadhaar check in ActivityBankDetails.
 * Stores the returned client id, or shows a Toast when the number is rejected.
 */
public class AadhaarVerifyCallback implements ApiCallback<String> {

    public final ActivityBankDetails details;
    public final AesCipher decoder;

    public AadhaarVerifyCallback(ActivityBankDetails details, AesCipher decoder) {
        this.details = details;
        this.decoder = decoder;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        details.loadingHelper.dismiss();
        AppUtils.showErrorMessage(details);
    }

    /**
     * The loader closes first. A failed or empty response changes nothing else.
     */
    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        details.loadingHelper.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                String decrypted = decoder.decrypt(response.body).trim();
                try {
                    JSONObject json = new JSONObject(decrypted);
                    // Only Code 200 stores a client id. Any other code keeps the old
                    // clientId and shows the toast.
                    if (json.getInt("Code") == 200) {
                        // getString throws if "clientid" is missing. The exception is only logged,
                        // so neither the id nor the toast appears.
                        details.clientId = json.getString("clientid");
                    } else {
                        Toast.makeText(details, "Enter Valid Aadhaar Number", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
