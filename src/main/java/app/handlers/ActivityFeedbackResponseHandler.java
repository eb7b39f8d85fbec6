package app.handlers;

import com.pritador.project.os.ActivityFeedback;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class ActivityFeedbackResponseHandler implements d_2<String> {
    public final ActivityFeedback feedback;
    public final AesCipher decryptor;

    public ActivityFeedbackResponseHandler(ActivityFeedback feedback, AesCipher decryptor) {
        this.feedback = feedback;
        this.decryptor = decryptor;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        feedback.loadingDialog.dismiss();
        // Decrypted, trimmed text goes to handleUserDetails. When response.a() is false, the body is
        // null or decryption throws, handleUserDetails is never called and the error is only logged.
        if (response.a()) {
            Object body = response.b;
            if (body != null) {
                try {
                    String decrypted = decryptor.decrypt((String) body).trim();
                    ActivityFeedback.handleUserDetails(feedback, decrypted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        feedback.loadingDialog.dismiss();
        AppUtils.showError(feedback);
    }
}
