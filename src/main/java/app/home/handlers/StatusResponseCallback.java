/*
 * Response handler that closes the loading dialog. For a successful reply with a body, it decrypts
 * the body with a new AesCipher and reads data.status from the JSON. The reply changes no field or
 * view of the fragment. Method a closes the dialog and shows an error.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

import org.json.JSONObject;

public class StatusResponseCallback implements d_2<String> {
    public final HomeFragment fragment;

    public StatusResponseCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();

        if (resp.a() && resp.b != null) {
            try {
                AesCipher codec = new AesCipher();
                // The body is trimmed both before and after decryption.
                String decrypted = codec.decrypt(resp.b.trim()).trim();

                // The status is parsed but not used.
                try {
                    new JSONObject(decrypted).getJSONObject("data").getInt("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
