/*
 * Click handler that lowers the exchange bid fragment's page offset by 10 and reloads its history
 * through fetchHistory.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeMyBidFragment;

public class ExchangeMyBidDecrementListener implements View.OnClickListener {

    public final ExchangeMyBidFragment host;

    public ExchangeMyBidDecrementListener(ExchangeMyBidFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // No user id is read here, so fetchHistory gets only the fragment.
        host.pageOffset = (host.pageOffset - 10);
        ExchangeMyBidFragment.fetchHistory(host);
    }
}
