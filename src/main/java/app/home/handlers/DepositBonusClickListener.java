/*
 * Click handler for the bonus wallet deposit. It first unchecks the sub bonus switch. Then, only
 * if the bonus wallet switch is on, it builds a JSON body with the stored employee id and the
 * typed amount, encrypts it and queues transferBonusAmount with a bearer header.
 * BonusResponseCallback receives the reply along with the same AesCipher instance.
 */
package app.home.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import utils.AppUtils;

import org.json.JSONObject;

public final class DepositBonusClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public DepositBonusClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment f = fragment;

        // The sub bonus switch is cleared even when no request is sent, so the two switches are
        // never both on after this click.
        f.subBonusWalletSwitch.setChecked(false);

        if (f.bonusWalletSwitch.isChecked()) {
            try {
                f.loadingDialog.dialog.show();
                AesCipher codec = new AesCipher();

                SharedPreferences prefs = AppUtils.getPrefs(f.i());
                // A missing preference gives a null id or token. JSONObject.put with a null value
                // removes the key, so in that case dp_id is left out of the body.
                String empId = prefs.getString("sp_emp_id", null);
                String token = prefs.getString("sp_bearer_token", null);

                JSONObject body = new JSONObject();
                body.put("dp_id", empId);
                // Empty or non-numeric text throws NumberFormatException, and the catch below
                // closes the loading dialog and tells the user.
                body.put("amount", Integer.parseInt(f.bonusWalletText.getText().toString()));

                String encrypted = codec.encrypt(body.toString()).trim();
                String auth = AppUtils.bearerHeader(token);

                // The loading dialog stays open until BonusResponseCallback closes it.
                f.apiService.transferBonusAmount(encrypted, auth).enqueue(new BonusResponseCallback(f, codec));

            } catch (Exception e) {
                // Any failure before the request is queued ends here, with a message to the user.
                f.loadingDialog.dismiss();
                Toast.makeText(v.getContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
