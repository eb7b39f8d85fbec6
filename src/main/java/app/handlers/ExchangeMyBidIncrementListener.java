/*
 * Click handler that raises the exchange bid fragment's page offset by 10 and then calls
 * fetchHistory.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeMyBidFragment;

public class ExchangeMyBidIncrementListener implements View.OnClickListener {

    public final ExchangeMyBidFragment host;

    public ExchangeMyBidIncrementListener(ExchangeMyBidFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Starting from 0, one click gives an offset of 10 and two clicks give 20.
        host.pageOffset = host.pageOffset + 10;
        ExchangeMyBidFragment.fetchHistory(host);
    }
}
