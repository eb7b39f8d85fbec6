package app.handlers;

import android.os.CountDownTimer;

import utils.AppUtils;

/**
 * Counts down to a bazar's open time. Each tick shows the remaining time on the row, and the finish
 * binds the cards again.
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
        owner.notifyDataSetChanged();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.openTimeText.setText(AppUtils.formatTime(millisUntilFinished));
    }
}
