/*
 * Checks an Aadhaar number for WithdrawalFragment. After the loader is dismissed, a non-null body
 * passing response.a() is decrypted and parsed as JSON: Code 200 stores clientid in
 * fragment.clientId, and any other code shows a toast asking for a valid number. On a a generic
 * error is shown.
 */
package app.handlers;

import android.widget.Toast;
import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class WithdrawalAadhaarHandler implements d_2<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher decryptor;

    public WithdrawalAadhaarHandler(WithdrawalFragment fragment, AesCipher decryptor) {
        this.fragment = fragment;
        this.decryptor = decryptor;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.loader.dismiss();
        if (response.a()) {
            Object body = response.b;
            if (body != null) {
                try {
                    String decrypted = decryptor.decrypt((String) body).trim();
                    // The inner try covers only JSON handling; a failed decryption or a body that
                    // is not a String goes to the outer catch, and both catches only log.
                    try {
                        JSONObject json = new JSONObject(decrypted);
                        // A missing or non-numeric Code throws into the inner catch, so no toast
                        // appears. Only Code 200 stores clientid; any other code leaves
                        // clientId unchanged.
                        if (json.getInt("Code") == 200) {
                            fragment.clientId = json.getString("clientid");
                        } else {
                            AppUtils.showToast(fragment.i(), "Enter Valid Aadhaar Number", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loader.dismiss();
        AppUtils.showError(fragment.i());
    }
}
