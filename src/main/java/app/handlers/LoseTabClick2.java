/*
 * Shows the to-date calendar after hiding the from-date calendar and the empty text, so only one
 * calendar is visible at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Lose;

public class LoseTabClick2 implements View.OnClickListener {
    public final Lose lose;

    public LoseTabClick2(Lose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View view) {

        lose.fromCalendar.setVisibility(View.GONE);
        lose.emptyText.setVisibility(View.GONE);

        lose.toCalendar.setVisibility(View.VISIBLE);

    }
}
