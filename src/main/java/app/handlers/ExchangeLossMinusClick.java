/*
 * Moves the fragment's pageOffset back by 10 and reloads through fetchHistory. The offset changes
 * before the fetch, so the request uses the new value.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeLossFragment;

public class ExchangeLossMinusClick implements View.OnClickListener {
    public final ExchangeLossFragment fragment;

    public ExchangeLossMinusClick(ExchangeLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.pageOffset -= 10;

        ExchangeLossFragment.fetchHistory(fragment);
    }
}
