/*
 * Handles the reply of a request from LotteryActivity. The progress dialog is hidden first. A
 * successful, non-null body is decrypted through the AesCipher and parsed as JSON. Its macid is
 * compared case-insensitively with AppUtils.getMacId for this activity, and the url field is
 * trimmed and loaded through LotteryActivity.loadChartPage. A failed call shows the network error
 * instead.
 */
package app.handlers;

import com.pritador.project.os.LotteryActivity;

import org.json.JSONObject;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;
import org.greenrobot.eventbus.EventBus;

public class LotteryUrlCallback implements ApiCallback<String> {
    public final LotteryActivity activity;
    public final AesCipher callback;

    public LotteryUrlCallback(LotteryActivity activity, AesCipher callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        try {
            this.activity.progressDialog.hide();
            if (response.isSuccessful() && response.body != null) {
                String decoded = this.callback.decrypt(response.body).trim();
                JSONObject url_dict = new JSONObject(decoded);
                if (!url_dict.optString("macid").equalsIgnoreCase(AppUtils.getMacId(this.activity))) {
                    // A mismatch only posts MacIdMismatchEvent on the default EventBus for its
                    // subscribers; execution continues and the url below is still loaded.
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                LotteryActivity.loadChartPage(this.activity, url_dict.getString("url").trim());
            }
        } catch (Exception e) {
            // The try also covers hiding the dialog. JSON errors, including a missing url key read
            // through getString, end here and are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        this.activity.progressDialog.hide();
        AppUtils.showNetworkError(this.activity);
    }
}
