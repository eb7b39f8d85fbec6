/*
 * Handles the reply to a tutorial-link request for an ActivityTutorials screen. The loader is
 * dismissed in both outcomes. A successful body is decrypted with a fresh AesCipher and parsed as
 * JSON, and only a code of 200 passes the url field to loadTutorialUrl. A network failure shows
 * the shared error message instead.
 */
package app.handlers;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

import com.pritador.project.os.ActivityTutorials;

import org.json.JSONObject;

public class ActivityTutorialsUrlCallback implements ApiCallback<String> {
    public final ActivityTutorials tutorials;

    public ActivityTutorialsUrlCallback(ActivityTutorials tutorials) {
        this.tutorials = tutorials;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        tutorials.loader.dismiss();

        // An unsuccessful status or a null body leaves the screen unchanged and shows no message.
        if (response.isSuccessful() && response.body != null) // Response is successful
        {
            try {
                AesCipher aesCipher = new AesCipher();
                String data = aesCipher.decrypt(response.body);
                data = data.trim();

                try {
                    JSONObject object = new JSONObject(data);
                    // Any other code is silently ignored, and a missing key or bad JSON ends up in
                    // the inner catch and is only logged.
                    if (object.getInt("code") == 200) {
                        tutorials.loadTutorialUrl(object.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        tutorials.loader.dismiss();
        AppUtils.showError(tutorials);
    }
}
