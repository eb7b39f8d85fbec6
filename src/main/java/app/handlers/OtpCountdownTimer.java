/*
 * Counts down on OtpVerfications before an OTP may be resent. Each tick writes the remaining time
 * into lblTimer. On finish the timer label is hidden, and lblResend is enabled and recoloured with
 * R.color.textcolor.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;

import com.pritador.game.superbook.R;
import com.pritador.project.os.OtpVerfications;

import java.util.concurrent.TimeUnit;

public class OtpCountdownTimer extends CountDownTimer {
    public final OtpVerfications verifications;

    public OtpCountdownTimer(OtpVerfications verifications, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.verifications = verifications;
    }

    @Override
    public void onFinish() {
        verifications.lblTimer.setVisibility(View.GONE);
        verifications.lblResend.setEnabled(true);
        verifications.lblResend.setTextColor(verifications.getResources().getColor(R.color.textcolor));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        long mins = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
        String timeText;
        // One full minute left is shown as minutes plus leftover seconds, e.g. 75000 ms gives "1
        // min : 15 sec". Other values show the total seconds, e.g. 30000 ms gives "0 min : 30
        // sec".
        if (mins == 1L) {
            timeText = mins + " min : " + (secs - 60L);
        } else {
            timeText = mins + " min : " + secs;
        }
        verifications.lblTimer.setText(timeText + " sec");
    }
}
