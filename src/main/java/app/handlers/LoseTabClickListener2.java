/*
 * Opens the to-date calendar on FragmentStarLineLose while hiding the from-date calendar and the
 * empty-results text, so only one picker shows at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLineLose;

public class LoseTabClickListener2 implements View.OnClickListener {
    public final FragmentStarLineLose lose;

    public LoseTabClickListener2(FragmentStarLineLose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View v) {
        lose.fromCalendar.setVisibility(View.GONE);
        lose.emptyInfoText.setVisibility(View.GONE);
        lose.toCalendar.setVisibility(View.VISIBLE);
    }
}
