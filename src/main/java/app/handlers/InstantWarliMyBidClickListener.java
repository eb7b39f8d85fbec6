/*
 * Click handler that lowers the my-bid fragment's offset by 10 and reloads the P type list through
 * validateAndFetch with the stored user id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliMyBidFragment;

import utils.AppUtils;

public class InstantWarliMyBidClickListener implements View.OnClickListener {

    public final InstantWarliMyBidFragment host;

    public InstantWarliMyBidClickListener(InstantWarliMyBidFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String userId = AppUtils.getPrefs(host.i()).getString("sp_emp_id", null);
        // With an offset of 20, the reload sees 10.
        host.offset = host.offset - 10;
        InstantWarliMyBidFragment.validateAndFetch(host, userId, "P");
    }
}
