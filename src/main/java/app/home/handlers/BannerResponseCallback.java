/*
 * Response handler for a banner request. Method b closes the fragment's loading dialog, decrypts
 * the body with the AesCipher given at construction and parses it as JSON. When Code is 200 it may
 * show a popup through HomeFragment.showPopupDialog. Method a closes the dialog and shows an
 * error.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerResponseCallback implements d_2<String> {
    public final HomeFragment fragment;
    public final AesCipher codec;

    public BannerResponseCallback(HomeFragment fragment, AesCipher codec) {
        this.fragment = fragment;
        this.codec = codec;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();
        try {
            // Nothing happens after the dialog closes unless resp.a() is true and a body is
            // present.
            if (resp.a() && resp.b != null) {
                String encrypted = resp.b;

                String decrypted = codec.decrypt(encrypted).trim();
                JSONObject json = new JSONObject(decrypted);
                int code = json.getInt("Code");
                if (code == 200) {
                    JSONArray arr = json.getJSONArray("data");
                    String imageUrl = "";
                    int status = 0;
                    String text = "";
                    // Each pass overwrites the three locals, so only the last array entry counts.
                    // For example, [{status:1,...},{status:0,...}] shows no popup, and an empty
                    // array leaves status at 0.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        status = obj.getInt("status");
                        imageUrl = obj.getString("image_url");
                        text = obj.getString("notification");
                    }
                    if (status == 1) {
                        HomeFragment.showPopupDialog(fragment, imageUrl, text);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
