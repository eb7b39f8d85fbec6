/*
 * Handles the reply to an OurUpiActivity request. The loading dialog is hidden on every path. A
 * successful non-null body is decrypted, parsed as JSON and checked against the device's macid,
 * and then the activity's validateAndLocate continues the flow. A network failure shows the shared
 * network-error message instead.
 */
package app.handlers;

import com.pritador.project.os.OurUpiActivity;

import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;

public class OurUpiCallback implements Callback<String> {
    public final OurUpiActivity activity;
    public final AesCipher responseDecoder;

    public OurUpiCallback(OurUpiActivity activity, AesCipher responseDecoder) {
        this.activity = activity;
        this.responseDecoder = responseDecoder;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.activity.loadingDialog.hide();

        if (response.isSuccessful() && response.body() != null) {
            try {
                OurUpiActivity activity = this.activity;
                String rslt = responseDecoder.decrypt(response.body()).trim();
                Objects.requireNonNull(activity);

                // The inner catch covers JSON parsing, the macid check and validateAndLocate,
                // while the outer catch covers decryption, and both only log.
                try {
                    JSONObject data = new JSONObject(rslt);

                    String key = data.optString("macid");
                    // A mismatch posts MacIdMismatchEvent but does not stop validateAndLocate from
                    // running.
                    if (!key.equalsIgnoreCase(AppUtils.getMacId(activity))) {
                        EventBus.getDefault().post(new MacIdMismatchEvent());
                    }

                    activity.validateAndLocate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.activity.loadingDialog.hide();
        AppUtils.showNetworkError(this.activity);
    }
}
