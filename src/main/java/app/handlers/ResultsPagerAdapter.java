/*
 * Builds a three-page results pager of WinFragment, CancelFragment and MyBidFragment. Each page is
 * created fresh and given an arguments Bundle that carries the ssgEnabled flag under
 * IS_SSG_ENABLE. Tab titles come from the titles list, which the caller fills.
 */
package app.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritador.project.os.CancelFragment;
import com.pritador.project.os.MyBidFragment;
import com.pritador.project.os.WinFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class ResultsPagerAdapter extends FragmentStatePagerAdapter {

    public final boolean ssgEnabled;
    public final List<String> titles = new ArrayList<>();

    public ResultsPagerAdapter(FragmentManager fragmentManager, boolean isSsgEnabled) {
        super(fragmentManager, 0);
        this.ssgEnabled = isSsgEnabled;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new WinFragment();
                break;
            case 1:
                fragment = new CancelFragment();
                break;
            case 2:
                fragment = new MyBidFragment();
                break;
            default:
                // Positions past 2 return null before the Bundle step. Because getCount fixes the
                // count at 3, the pager asks only for positions 0 to 2.
                return null;
        }
        Bundle bundle = new Bundle();
        // The flag is set at construction, so every page this adapter creates gets the same value.
        bundle.putBoolean("IS_SSG_ENABLE", this.ssgEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
