/*
 * Pager adapter whose pages are driven by the titles list: getCount is its size, getPageTitle
 * reads it, and getItem maps each known title to a new game fragment. setPrimaryItem hands the
 * view of the page that became current to the WrapContentHeightViewPager and requests a layout.
 * Titles must be added before the pager asks for pages, since the count comes only from that list.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import f1.Fragment;

import com.pritador.project.os.fragment.CasinoFragment;
import com.pritador.project.os.fragment.LotteryFragment;
import com.pritador.project.os.fragment.MatkaFragment;
import com.pritador.project.os.fragment.SattaFragment;
import com.pritador.project.os.fragment.SlotsFragment;
import com.pritador.project.os.fragment.SportsFragment;
import com.pritador.project.os.ui.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class GamePagerAdapter extends FragmentStatePagerAdapter {
    public final List<String> titles = new ArrayList<>();
    /**
     * -1 matches no real position, so the first setPrimaryItem with a created view always updates
     * the pager.
     */
    public int currentPosition = -1;

    public GamePagerAdapter(FragmentManager fragmentManager, Context context) {
        // 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT mode.
        super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // currentPosition only changes once the fragment has a view, so a page whose view is not
        // yet created is checked again on the next call.
        if (position != currentPosition) {
            Fragment fragment = (Fragment) object;
            // The container must be a WrapContentHeightViewPager, or this cast throws
            // ClassCastException.
            WrapContentHeightViewPager pager = (WrapContentHeightViewPager) container;
            View view = fragment.getView();
            if (view != null) {
                currentPosition = position;
                pager.contentView = view;
                pager.requestLayout();
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Titles are matched exactly and case-sensitively; any other title makes getItem return
        // null.
        String title = titles.get(position);
        switch (title) {
            case "Exchange":
                Fragment sports = new SportsFragment();
                // Each new fragment is passed a fresh empty Bundle through t0.
                sports.t0(new Bundle());
                return sports;
            case "Casino":
                Fragment casino = new CasinoFragment();
                casino.t0(new Bundle());
                return casino;
            case "Satta":
                Fragment satta = new SattaFragment();
                satta.t0(new Bundle());
                return satta;
            case "Matka":
                Fragment matka = new MatkaFragment();
                matka.t0(new Bundle());
                return matka;
            case "Lottery":
                Fragment lottery = new LotteryFragment();
                lottery.t0(new Bundle());
                return lottery;
            case "Slots":
                Fragment slots = new SlotsFragment();
                slots.t0(new Bundle());
                return slots;
            default:
                return null;
        }
    }
}
