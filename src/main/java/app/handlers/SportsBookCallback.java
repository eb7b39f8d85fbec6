/*
 * Handles the sports book link request. After the loading dialog is dismissed, a successful reply
 * is decrypted into JSON and its macid is compared with this device's id. The url field is then
 * passed to loadSportsBook.
 */
package app.handlers;

import com.pritador.project.os.SportsBookActivity;

import org.json.JSONObject;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import org.greenrobot.eventbus.EventBus;

public class SportsBookCallback implements ApiCallback<String> {
    public final SportsBookActivity host;
    public final AesCipher parser;

    public SportsBookCallback(SportsBookActivity host, AesCipher parser) {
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
        try {
            host.loadingDialog.dismiss();
            if (response.isSuccessful() && response.body != null) {
                JSONObject json = new JSONObject(parser.decrypt(response.body).trim());
                // The comparison ignores case. A mismatch posts a MacIdMismatchEvent on the
                // default EventBus but does not stop the load below.
                if (!json.optString("macid").equalsIgnoreCase(AppUtils.getMacId(host))) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                // optString returns an empty string when url is missing, so loadSportsBook still
                // runs in that case.
                SportsBookActivity.loadSportsBook(host, json.optString("url").trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
