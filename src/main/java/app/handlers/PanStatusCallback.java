/*
 * Reads the pan status reply for WithdrawalFragment and records it in the fragment's panVerified
 * flag. The loader is hidden on every path, and a network failure shows the shared network-error
 * message.
 */
package app.handlers;

import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;

public class PanStatusCallback implements Callback<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher responseDecoder;

    public PanStatusCallback(WithdrawalFragment fragment, AesCipher responseDecoder) {
        this.fragment = fragment;
        this.responseDecoder = responseDecoder;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.fragment.loader.hide();

        if (response.isSuccessful() && response.body() != null) {
            try {
                JSONObject data = new JSONObject(this.responseDecoder.decrypt(response.body()).trim());

                // A macid mismatch only posts MacIdMismatchEvent, and the pan value is still
                // applied.
                String key = data.optString("macid");
                if (!key.equalsIgnoreCase(AppUtils.getMacId(this.fragment.i()))) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }

                // A pan of 1 sets panVerified to true and 0 sets it to false. Any other number
                // leaves the earlier value, and a missing or non-numeric pan throws into the
                // catch, which only logs.
                if (data.getInt("pan") == 1) {
                    this.fragment.panVerified = true;
                } else if (data.getInt("pan") == 0) {
                    this.fragment.panVerified = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.fragment.loader.hide();
        AppUtils.showNetworkError(this.fragment.i());
    }
}
