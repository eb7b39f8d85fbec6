/*
 * CountDownTimer attached to one BazarAdapter card. Each tick writes the remaining time, formatted
 * by AppUtils.formatTime, into that holder's closeTimeText. When it finishes, it asks the adapter
 * to rebind every item.
 */
package app.handlers;

import android.os.CountDownTimer;

import utils.AppUtils;

public class ResendCountDownTimer extends CountDownTimer {
    public final BazarAdapter adapter;
    public final BazarAdapter.BazarViewHolder holder;

    @Override
    public void onTick(long millisUntilFinished) {
        holder.closeTimeText.setText(AppUtils.formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // Binding the cards again starts their countdowns afresh.
        adapter.notifyDataSetChanged();
    }

    public ResendCountDownTimer(BazarAdapter adapter,
                                long millisInFuture,
                                long countDownInterval,
                                BazarAdapter.BazarViewHolder holderObj) {
        // millisInFuture is the total run and countDownInterval the spacing between onTick calls,
        // both in milliseconds.
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holderObj;
    }
}
