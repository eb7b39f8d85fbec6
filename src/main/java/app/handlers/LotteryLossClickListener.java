/*
 * Click handler that lowers the lottery loss fragment's page offset by 10 and then calls
 * fetchTransactions.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryLossFragment;

public class LotteryLossClickListener implements View.OnClickListener {

    public final LotteryLossFragment host;

    public LotteryLossClickListener(LotteryLossFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // From an offset of 30, the next fetch runs with 20.
        host.pageOffset = (host.pageOffset - 10);
        LotteryLossFragment.fetchTransactions(host);
    }
}
