/*
 * Opens the from-date calendar on FragmentStarLineLose while hiding the to-date calendar and the
 * empty-results text, so only one picker shows at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLineLose;

public class LoseTabClickListener implements View.OnClickListener {
    public final FragmentStarLineLose lose;

    public LoseTabClickListener(FragmentStarLineLose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View v) {
        lose.toCalendar.setVisibility(View.GONE);
        lose.emptyInfoText.setVisibility(View.GONE);
        lose.fromCalendar.setVisibility(View.VISIBLE);
    }
}
