/*
 * Click handler that moves the bid list offset forward by 10 and fetches again with the stored
 * sp_emp_id, which may be null.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.MyBidFragment;

import utils.AppUtils;

public class MyBidClickListener implements View.OnClickListener {
    public final MyBidFragment fragment;

    public MyBidClickListener(MyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String empId = AppUtils.getPreferences(fragment.i()).getString("sp_emp_id", null);
        // The offset is raised before fetchBids so the request uses the new value, for example 0
        // becomes 10.
        fragment.pageOffset = fragment.pageOffset + 10;
        MyBidFragment.fetchBids(fragment, empId);
    }
}
