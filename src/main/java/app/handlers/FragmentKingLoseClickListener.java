/*
 * Steps the paging back by lowering the fragment's offset by 10, e.g. from 20 to 10. It then
 * reloads the lose list through loadLoseOrdersIfIdPresent for the stored employee id.
 */
package app.handlers;

import android.view.View;

import s1.PrefsStore;
import utils.AppUtils;

import com.pritador.project.os.FragmentKingLose;

public class FragmentKingLoseClickListener implements View.OnClickListener {

    public final FragmentKingLose lose;

    public FragmentKingLoseClickListener(FragmentKingLose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View v) {

        PrefsStore sp = AppUtils.getPrefs(lose.i());
        String empId = sp.getString("sp_emp_id", null);
        lose.offset -= 10;
        FragmentKingLose.loadLoseOrdersIfIdPresent(lose, empId, "lose");
    }
}
