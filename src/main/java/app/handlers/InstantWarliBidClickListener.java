/*
 * Click handler that loads the next page of InstantWarliMyBidFragment's bids: it reads the stored
 * user id, advances fragment.offset by 10 and calls validateAndFetch with "P".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliMyBidFragment;

import utils.AppUtils;

public class InstantWarliBidClickListener implements View.OnClickListener {
    public final InstantWarliMyBidFragment fragment;

    public InstantWarliBidClickListener(InstantWarliMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The id is null when "sp_emp_id" is not stored, and validateAndFetch receives it as is.
        String userId = AppUtils.getPrefs(fragment.getActivity()).getString("sp_emp_id", null);
        fragment.offset += 10;
        InstantWarliMyBidFragment.validateAndFetch(fragment, userId, "P");
    }
}
