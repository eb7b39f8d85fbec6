/*
 * Sets the visibility of MainActivity's whatsappIcon from a menu list sent by the server. Both
 * callbacks hide activity.loadingDialog first; a failure goes to AppUtils.reportError, while a
 * successful non-null body passes through decryptor.decrypt, is trimmed and parsed as JSON with a
 * "data" array of menu entries.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class MainMenuVisibilityCallback implements ApiCallback<String> {

    public final MainActivity activity;
    public final AesCipher decryptor;

    public MainMenuVisibilityCallback(MainActivity activity, AesCipher decryptor) {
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
                String encrypted = response.body;
                String decrypted = decryptor.decrypt(encrypted).trim();
                JSONObject json = new JSONObject(decrypted);
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    int menuId = item.getInt("menuid");
                    // Only entries with menuid 1 matter: status 1 shows the icon and any other
                    // status hides it. With no such entry the icon keeps its current visibility,
                    // and with several the last one wins.
                    if (menuId == 1) {
                        if (item.getInt("status") == 1) {
                            activity.whatsappIcon.setVisibility(View.VISIBLE);
                        } else {
                            activity.whatsappIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
