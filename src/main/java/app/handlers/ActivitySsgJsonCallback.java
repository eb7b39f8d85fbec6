/*
 * Handles a reply for ActivitySsg: its loading dialog is closed on both outcomes, a successful
 * non-null body is decrypted, and a failed call shows the shared error message.
 */
package app.handlers;

import com.pritador.project.os.ActivitySsg;

import org.json.JSONObject;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class ActivitySsgJsonCallback implements ApiCallback<String> {

    public final ActivitySsg ssg;
    public final AesCipher decoder;

    public ActivitySsgJsonCallback(ActivitySsg ssg, AesCipher decoder) {
        this.ssg = ssg;
        this.decoder = decoder;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        ssg.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                // The body is trimmed before decrypting and the output trimmed again, so
                // surrounding whitespace on either the cipher text or the decrypted text never
                // reaches the parser.
                String decrypted = decoder.decrypt(response.body.trim()).trim();
                // the response is only checked to parse as JSON
                try {
                    // A parse failure is logged by this inner catch, separately from decrypt
                    // failures caught by the outer one.
                    new JSONObject(decrypted);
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
        ssg.loadingDialog.dismiss();
        AppUtils.showErrorMessage(ssg);
    }
}
