/*
 * Moves the fragment's pageOffset forward by 10 and reloads through fetchHistory. For example, 0
 * becomes 10 before the fetch reads it.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeLossFragment;

public class ExchangeLossPlusClick implements View.OnClickListener {
    public final ExchangeLossFragment fragment;

    public ExchangeLossPlusClick(ExchangeLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.pageOffset += 10;

        ExchangeLossFragment.fetchHistory(fragment);

    }
}
