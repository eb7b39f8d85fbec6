/*
 * Reads a menu list from the decrypted reply and sets the visibility of Sign_Up's txtCall. Only
 * entries with menuid 1 matter: a status of 1 shows txtCall and any other status hides it. The
 * method a closes the dialog and shows the app error.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Sign_Up;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class SignUpMenuCallback implements d_2<String> {
    public final Sign_Up signUp;
    public final AesCipher decoder;

    public SignUpMenuCallback(Sign_Up signUp, AesCipher decoder) {
        this.signUp = signUp;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        try {
            // The dismiss is inside the try, so even its failure is only printed.
            signUp.loadingDialog.dismiss();
            if (response.a()) {
                String body = response.b;
                if (body == null) {
                    return;
                }
                String content = decoder.decrypt(body).trim();
                JSONObject json = new JSONObject(content);
                // getJSONArray throws when data is missing, which skips all visibility changes.
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // getInt throws on a missing or non-numeric menuid, and that stops the whole
                    // loop at that entry.
                    int menuId = item.getInt("menuid");
                    // If several entries have menuid 1, the last one decides the visibility; with
                    // none, txtCall stays as it was.
                    if (menuId == 1) {
                        if (item.getInt("status") == 1) {
                            signUp.txtCall.setVisibility(View.VISIBLE);
                        } else {
                            signUp.txtCall.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // All parse failures end here and are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        signUp.loadingDialog.dismiss();
        AppUtils.showError(signUp);
    }
}
