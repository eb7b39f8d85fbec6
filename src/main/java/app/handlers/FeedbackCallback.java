/*
 * Processes the server's reply after feedback is sent from ActivityFeedback. The body is
 * decrypted, parsed as JSON and checked against this device's macid. A Code of "200" then shows a
 * success toast and closes the activity. A network failure shows the shared network-error message,
 * and a decryption or JSON error shows a retry toast.
 */
package app.handlers;

import android.widget.Toast;

import com.pritador.project.os.ActivityFeedback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;

public class FeedbackCallback implements Callback<String> {
    public final ActivityFeedback feedback;
    public final AesCipher responseDecoder;

    public FeedbackCallback(ActivityFeedback feedback, AesCipher responseDecoder) {
        this.feedback = feedback;
        this.responseDecoder = responseDecoder;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.feedback.loadingDialog.hide();

        if (response.isSuccessful() && response.body() != null) {
            try {
                String result = this.responseDecoder.decrypt(response.body()).trim();
                JSONObject data = new JSONObject(result);

                String key = data.optString("macid");
                // A mismatch only posts MacIdMismatchEvent for subscribers, and the handling of
                // Code carries on either way.
                if (!key.equalsIgnoreCase(AppUtils.getMacId(this.feedback))) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }

                if (data.getString("Code").equals("200")) {
                    this.feedback.loadingDialog.hide();
                    Toast.makeText(this.feedback, "Sent Successfully ...", Toast.LENGTH_SHORT).show();
                    // Any other code leaves the activity open with no message. A missing Code key
                    // throws and shows an error message.
                    this.feedback.finish();
                } else if (data.getString("Code").equals("204")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This one toast covers decryption errors, JSON parse errors and missing-key
                // errors alike.
                Toast.makeText(this.feedback, "Could not confirm feedback was sent, please try again ...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.feedback.loadingDialog.hide();
        AppUtils.showNetworkError(this.feedback);
    }
}
