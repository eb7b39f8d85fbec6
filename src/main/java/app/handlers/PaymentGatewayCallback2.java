/*
 * Retrofit callback that closes the payment gateway's loader and, on success, reads "link" from
 * the decrypted JSON to build the activity's videoUrl.
 */
package app.handlers;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class PaymentGatewayCallback2 implements Callback<String> {
    public final ActivityWebViewPaymentGateway gateway;
    public final AesCipher decryptor;

    public PaymentGatewayCallback2(ActivityWebViewPaymentGateway gateway, AesCipher decryptor) {
        this.gateway = gateway;
        this.decryptor = decryptor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        gateway.loadingDialog.dismissLoading();
        if (response.isSuccessful() && response.body() != null) {
            try {
                JSONObject obj = new JSONObject(decryptor.decrypt(response.body()).trim());
                // The link is appended to a fixed base address. getString throws if "link" is
                // missing, and that exception is only printed, leaving videoUrl unchanged.
                gateway.videoUrl = "https://admin.example/" + obj.getString("link");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failed call closes the loader and shows the shared error message.
        gateway.loadingDialog.dismissLoading();
        AppUtils.showError(gateway);
    }
}
