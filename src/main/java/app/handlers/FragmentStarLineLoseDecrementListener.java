/*
 * Click listener that subtracts 10 from FragmentStarLineLose's pageOffset and fetches lose results
 * again for the stored sp_emp_id.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.FragmentStarLineLose;

import utils.AppUtils;

public class FragmentStarLineLoseDecrementListener implements View.OnClickListener {
    public final FragmentStarLineLose fragment;

    public FragmentStarLineLoseDecrementListener(FragmentStarLineLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = AppUtils.getPrefs(fragment.i());
        String key = "sp_emp_id";
        // If sp_emp_id was never saved, null is passed straight to fetchResults.
        String empId = prefs.getString(key, null);
        // Nothing here clamps the offset, so a click at 0 gives -10.
        fragment.pageOffset -= 10;
        FragmentStarLineLose.fetchResults(fragment, empId, "lose");
    }
}
