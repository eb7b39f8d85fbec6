/*
 * Steps the lose list back by 10: pageOffset drops from, say, 20 to 10, and Lose.searchIfValid
 * reloads with the stored employee id and type "lose".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Lose;

import utils.AppUtils;

public class LoseDecrementClickListener implements View.OnClickListener {

    public final Lose lose;

    public LoseDecrementClickListener(Lose lose) {
        this.lose = lose;
    }

    @Override
    public void onClick(View v) {
        String empId = AppUtils.getPrefs(this.lose.getActivity()).getString("sp_emp_id", null);

        this.lose.pageOffset -= 10;
        Lose.searchIfValid(this.lose, empId, "lose");


    }
}
