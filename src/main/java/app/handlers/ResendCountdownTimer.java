package app.handlers;

import android.os.CountDownTimer;

import utils.AppUtils;

/**
 * Counts down the resend wait. Each tick shows the remaining time on the row, and the finish
 * re-enables resend.
 */
public class ResendCountdownTimer extends CountDownTimer {
    public final BazarAdapter owner;
    public final BazarAdapter.BazarViewHolder holder;
    public ResendCountdownTimer(BazarAdapter owner, long millisInFuture, long countDownInterval, BazarAdapter.BazarViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFinish() {
        owner.resendHelper.enableResend();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.openTimeText.setText(AppUtils.formatTime(millisUntilFinished));
    }
}
