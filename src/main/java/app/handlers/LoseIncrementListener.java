/*
 * Moves the Lose screen forward by raising pageOffset by 10, e.g. from 0 to 10. It then calls
 * searchIfValid with the stored employee id and the "lose" type.
 */
package app.handlers;

import android.view.View;

import s1.PrefsStore;
import utils.AppUtils;

import com.pritador.project.os.Lose;

public class LoseIncrementListener implements View.OnClickListener {
    public final Lose lose;

    public LoseIncrementListener(Lose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View v) {
        PrefsStore sp = AppUtils.getPrefs(lose.i());
        String empId = sp.getString("sp_emp_id", null);
        lose.pageOffset += 10;
        Lose.searchIfValid(lose, empId, "lose");
    }
}
