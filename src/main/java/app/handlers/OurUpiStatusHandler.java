/*
 * Reports the outcome of a UPI payment on OurUpiActivity. The status string captured at
 * construction picks the dialog text, while the decrypted JSON reply is only checked for a macid
 * matching this device, posting a MacIdMismatchEvent to EventBus when it differs. The dialog is
 * shown after that check, and its "Ok" runs ActivityDashboardClickListener.
 */
package app.handlers;

import s.AlertController;

import com.pritador.game.superbook.R;
import com.pritador.project.os.OurUpiActivity;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import org.greenrobot.eventbus.EventBus;

public class OurUpiStatusHandler implements d_2<String> {
    public final OurUpiActivity activity;
    public final AesCipher decryptor;
    /**
     * Compared with TransactionStatus enum names or the literal "Cancel"; any other value keeps
     * the generic "Transaction status" text.
     */
    public final String status;

    public OurUpiStatusHandler(OurUpiActivity activity, AesCipher decryptor, String status) {
        this.activity = activity;
        this.decryptor = decryptor;
        this.status = status;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        activity.loadingDialog.dismiss();
        if (response.a() && response.b != null) {
            try {
                String decrypted = decryptor.decrypt(response.b).trim();
                JSONObject json = new JSONObject(decrypted);
                String macId = json.optString("macid");
                // The comparison ignores case, and posting the event does not end this method, so
                // the status dialog still follows.
                if (!macId.equalsIgnoreCase(AppUtils.getMacId(activity))) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }

                String statusText = "Transaction status";
                // For example a status of "FAILURE" yields "Your transaction is failed".
                if (status.equals(TransactionStatus.SUCCESS.name())) {
                    statusText = "Your transaction is successful";
                } else if (status.equals(TransactionStatus.FAILURE.name())) {
                    statusText = "Your transaction is failed";
                } else if (status.equals(TransactionStatus.SUBMITTED.name())) {
                    statusText = "Your transaction is pending";
                } else if (status.equals("Cancel")) {
                    statusText = "Your transaction is cancelled";
                }

                // Non-cancelable dialog with a single "Ok" button
                b6.b_2 builder = new b6.b_2(activity);
                builder.a.n = false;
                AlertController.b_2 params = builder.a;
                params.d = activity.getResources().getDrawable(R.drawable.ic_warning_20);
                params.e = "Deposit";
                params.g = statusText;
                ActivityDashboardClickListener listener = new ActivityDashboardClickListener(this);
                params.h = "Ok";
                params.i = listener;
                builder.a().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        AppUtils.showError(activity);
    }
}
