/*
 * Response handler that decrypts the reply, copies tv_url and holiday_url from its data object
 * into the fragment's fields and then calls onUrlsLoaded. Both fields are set before onUrlsLoaded
 * runs. If holiday_url is missing, tvUrl may already be updated, but onUrlsLoaded is skipped.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

import org.json.JSONObject;

public class ChannelUrlCallback implements d_2<String> {
    public final HomeFragment fragment;
    public final AesCipher codec;

    public ChannelUrlCallback(HomeFragment fragment, AesCipher codec) {
        this.fragment = fragment;
        this.codec = codec;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();
        // An unsuccessful or empty reply only closes the dialog.
        if (resp.a() && resp.b != null) {
            try {
                String decrypted = codec.decrypt(resp.b).trim();
                try {
                    JSONObject data = new JSONObject(decrypted).getJSONObject("data");
                    fragment.tvUrl = data.getString("tv_url");
                    fragment.holidayUrl = data.getString("holiday_url");
                    fragment.onUrlsLoaded("superbook247");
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
