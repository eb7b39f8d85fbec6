/*
 * Supplies a two-page pager in which position 0 builds a new DepositFragment and position 1 a new
 * WithdrawalFragment. Tab titles are read from the titles list, which the caller must fill.
 */
package app.handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritador.project.os.DepositFragment;
import com.pritador.project.os.WithdrawalFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class DepositWithdrawPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles are looked up by position, so the list needs an entry for every page that getCount
     * reports, or getPageTitle throws IndexOutOfBoundsException.
     */
    public final List<String> titles = new ArrayList<>();
    /**
     * Must stay at most 2, because getItem returns null for positions past 1.
     */
    public int totalCount = 2;

    public DepositWithdrawPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 0);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DepositFragment();
            case 1:
                return new WithdrawalFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
