/*
 * Click listener that adds 10 to Win's offset and calls search with the stored sp_emp_id and
 * "Win".
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.Win;

import utils.AppUtils;

public class WinIncrementListener implements View.OnClickListener {
    public final Win win;

    public WinIncrementListener(Win win) {
        this.win = win;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = AppUtils.getPrefs(win.i());
        String key = "sp_emp_id";
        // If sp_emp_id was never saved, null is passed on.
        String empId = prefs.getString(key, null);
        // The step matches WinDecrementListener, so the offset moves through 0, 10, 20.
        win.offset += 10;
        String param = "Win";
        Win.search(win, empId, param);
    }
}
