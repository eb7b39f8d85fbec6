/*
 * Drives the Aadhaar OTP countdown on the bank details screen. Each tick writes the remaining time
 * into the timer text view. On finish the timer text is hidden and the verify button is shown
 * again, so the user can retry.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;

import com.pritador.project.os.ActivityBankDetails;

import java.util.concurrent.TimeUnit;

public class BankDetailsCountdownTimer extends CountDownTimer {
    public final ActivityBankDetails activity;

    @Override
    public void onFinish() {
        activity.aadhaarOtpTimerTextView.setVisibility(View.GONE);
        activity.aadhaarVerifyButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        long mins = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);

        String timeStr;
        // With one whole minute left, that minute is taken out of the seconds, e.g. 90000 ms gives
        // "1 min : 30 sec". Otherwise the total seconds follow, e.g. 45000 ms gives "0 min : 45
        // sec".
        if (mins == 1L) {
            timeStr = (mins + " min : ") + (secs - 60L);
        } else {
            timeStr = mins + " min : " + secs;
        }

        activity.aadhaarOtpTimerTextView.setText(timeStr + " sec");
    }

    public BankDetailsCountdownTimer(ActivityBankDetails activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
