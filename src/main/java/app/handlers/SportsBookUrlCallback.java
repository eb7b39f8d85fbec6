/*
 * Fetches the sports book address for SportsBookActivity and loads it. Both callbacks hide
 * loadingDialog; a failure goes to AppUtils.reportError, and a successful non-null body passes
 * through decryptor.decrypt, is trimmed and parsed as JSON carrying "macid" and "url".
 */
package app.handlers;

import com.pritador.project.os.SportsBookActivity;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class SportsBookUrlCallback implements ApiCallback<String> {
    public final SportsBookActivity activity;
    public final AesCipher decryptor;

    public SportsBookUrlCallback(SportsBookActivity activity, AesCipher decryptor) {
        this.activity = activity;
        this.decryptor = decryptor;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        activity.loadingDialog.hide();
        AppUtils.reportError(activity);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        try {
            activity.loadingDialog.hide();
            if (response.isSuccessful() && response.body != null) {
                String decrypted = decryptor.decrypt(response.body).trim();
                JSONObject json = new JSONObject(decrypted);
                // optString returns an empty string for a missing key, so a reply without "macid"
                // counts as a mismatch unless getMacId also returns empty.
                String macid = json.optString("macid");
                String currentMacId = AppUtils.getMacId(activity);
                // A device id other than this device's signals a mismatched session
                if (!macid.equalsIgnoreCase(currentMacId)) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                String url = json.optString("url").trim();
                // The URL is still loaded after a mismatch event is posted, because posting does
                // not end this method.
                SportsBookActivity.loadSportsBook(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
