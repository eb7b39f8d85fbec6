/*
 * Fetches a WhatsApp contact number for the main activity. The loading dialog is dismissed on
 * either outcome. A successful reply is decrypted and parsed as JSON, and its data.whatsApp value
 * is stored in host.phn.
 */
package app.handlers;

import com.pritador.project.os.MainActivity;

import org.json.JSONObject;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class MainActivityWhatsAppCallback implements ApiCallback<String> {
    public final MainActivity host;
    public final AesCipher parser;

    public MainActivityWhatsAppCallback(MainActivity host, AesCipher parser) {
        this.host = host;
        this.parser = parser;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        host.loadingDialog.dismiss();
        AppUtils.showNetworkError(host);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        // The dialog is dismissed before the body check, so it also closes for unsuccessful or
        // empty replies.
        host.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                JSONObject json = new JSONObject(parser.decrypt(response.body).trim());
                // Only Code 200 updates phn; other codes keep the old value, and a missing
                // key throws and is only printed.
                if (json.getInt("Code") == 200) {
                    JSONObject data = json.getJSONObject("data");
                    host.phn = data.getString("whatsApp");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
