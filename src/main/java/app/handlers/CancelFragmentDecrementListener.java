/*
 * Click handler that steps the cancel fragment's shared offset back by 10 and fetches again for
 * the user stored in preferences.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.CancelFragment;

import utils.AppUtils;

public class CancelFragmentDecrementListener implements View.OnClickListener {

    public final CancelFragment host;

    public CancelFragmentDecrementListener(CancelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // If sp_emp_id was never stored this yields null, which is passed on to fetchData
        // unchanged.
        String userId = AppUtils.getPrefs(host.i()).getString("sp_emp_id", null);
        host.offset = host.offset - 10;
        CancelFragment.fetchData(host, userId);
    }
}
