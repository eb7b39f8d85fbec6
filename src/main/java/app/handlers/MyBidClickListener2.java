/*
 * Steps the bid list back by one page. It reads sp_emp_id, lowers the fragment's pageOffset by 10
 * and calls MyBidFragment.fetchBids with that id.
 */
package app.handlers;

import android.view.View;

import utils.AppUtils;

import com.pritador.project.os.MyBidFragment;

public class MyBidClickListener2 implements View.OnClickListener {
    public final MyBidFragment fragment;

    public MyBidClickListener2(MyBidFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        String emp_id = AppUtils.getPreferences(fragment.i()).getString("sp_emp_id", null);
        fragment.pageOffset -= 10;
        MyBidFragment.fetchBids(fragment, emp_id);
    }
}
