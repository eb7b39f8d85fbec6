/*
 * Shows the from-date calendar after hiding the to-date calendar and the empty text, so only one
 * calendar is visible at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Lose;

public class LoseTabClick implements View.OnClickListener {
    public final Lose lose;

    public LoseTabClick(Lose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View view) {

        lose.toCalendar.setVisibility(View.GONE);
        lose.emptyText.setVisibility(View.GONE);

        lose.fromCalendar.setVisibility(View.VISIBLE);

    }
}
