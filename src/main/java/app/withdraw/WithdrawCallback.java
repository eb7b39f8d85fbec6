/*
 * Carries the fragment, its cipher and the two request ids into the reply, so the cancel they name
 * runs only after the session check answers. A reply is decrypted with that cipher and its macid
 * is checked before data is acted on; a failed call only dismisses loading and shows the generic
 * error.
 */
package app.withdraw;

import android.content.Intent;
import android.widget.Toast;

import com.pritador.project.os.Sign_in;
import com.pritador.project.os.ui.CancelWithdrawFragment;

import app.handlers.AesCipher;
import app.handlers.MacIdMismatchEvent;
import app.handlers.Placeholder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * The session check before a withdraw request is cancelled (customer-signout, as on the
 * withdrawal screen): data 1 cancels the request named by paymentId and id, data 0 ends the
 * expired session and opens Sign_in.
 */
public class WithdrawCallback implements d_2<String> {
    public final CancelWithdrawFragment fragment;
    public final AesCipher cipher;
    public final String paymentId;
    public final String id;

    public WithdrawCallback(CancelWithdrawFragment fragment, AesCipher cipher, String paymentId, String id) {
        this.fragment = fragment;
        this.cipher = cipher;
        this.paymentId = paymentId;
        this.id = id;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        // The loading dialog closes first, so it goes away on every reply, including replies that
        // fail to parse.
        fragment.loadingDialog.dismissLoading();
        if (response.a() && response.b != null) {
            try {
                JSONObject jsonObject = new JSONObject(cipher.decrypt(response.b).trim());
                // A differing macid, compared without case, only posts MacIdMismatchEvent; data is
                // still read and applied.
                if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                // A missing or non-number data throws, and the catch only prints it; values other
                // than 0 and 1 do nothing.
                int data = jsonObject.getInt("data");
                if (data == 0) {
                    EventBus.getDefault().post(new Placeholder());
                    AppUtils.showToast(fragment.i(), "Your session is expired", Toast.LENGTH_SHORT);
                    // Removing sp_emp_id drops the id that requests send as dp_id.
                    AppUtils.getPreferences(fragment.i()).edit().remove("sp_emp_id").apply();
                    Intent intent = new Intent(fragment.i(), Sign_in.class);
                    // CLEAR_TASK with NEW_TASK empties the task, so Back cannot return to the
                    // screens behind Sign_in.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.A0(intent);
                } else if (data == 1) {
                    fragment.cancelWithdrawRequest(paymentId, id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismissLoading();
        AppUtils.showError(fragment.i());
    }
}
