/*
 * Advances the fragment's offset by 10 and reloads its "lose" orders for the id stored under
 * "sp_emp_id", which is null when unset. The offset is bumped before the load so the load reads
 * it.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingLose;

import utils.AppUtils;

public class FragmentKingLoseClick implements View.OnClickListener {
    public final FragmentKingLose fragment;

    public FragmentKingLoseClick(FragmentKingLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        String empId = AppUtils.getPreferences(fragment.i()).getString("sp_emp_id", null);

        fragment.offset += 10;

        FragmentKingLose.loadLoseOrdersIfIdPresent(fragment, empId, "lose");

    }

}
