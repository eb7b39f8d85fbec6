/*
 * Retrofit callback for the withdrawal screen. It closes the loader, compares the "macid" in the
 * decrypted response with this device's id from AppUtils.getMacId, and posts a MacIdMismatchEvent
 * on the default EventBus when they differ. It then calls checkSessionStatus on the fragment.
 */
package app.handlers;

import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;
import org.greenrobot.eventbus.EventBus;

public class WithdrawalCallback implements Callback<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher decryptor;

    public WithdrawalCallback(WithdrawalFragment fragment, AesCipher decryptor) {
        this.fragment = fragment;
        this.decryptor = decryptor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        fragment.loader.dismissLoading();
        if (response.isSuccessful() && response.body() != null) {
            try {
                JSONObject obj = new JSONObject(decryptor.decrypt(response.body()).trim());
                // optString returns an empty string when "macid" is absent, so a missing key never
                // matches a non-empty device id.
                String responseMacId = obj.optString("macid");
                String macId = AppUtils.getMacId(fragment.i());
                // Case-insensitive match, so the same id in different letter case is not treated
                // as a mismatch.
                if (!responseMacId.equalsIgnoreCase(macId)) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                // Runs whether or not a mismatch event was posted, but not when decryption or
                // parsing throws first.
                fragment.checkSessionStatus();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        fragment.loader.dismissLoading();
        // A network failure shows the shared error message and skips the session check.
        AppUtils.showError(fragment.i());
    }
}
