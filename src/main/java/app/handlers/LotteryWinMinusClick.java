/*
 * Moves the fragment's pageOffset back by 10, then reloads through fetchTransactions, which sees
 * the new offset.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryWinFragment;

public class LotteryWinMinusClick implements View.OnClickListener {
    public final LotteryWinFragment fragment;

    public LotteryWinMinusClick(LotteryWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.pageOffset -= 10;

        LotteryWinFragment.fetchTransactions(fragment);
    }

}
