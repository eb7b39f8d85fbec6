/*
 * Pager adapter backed by two parallel lists, fragments for pages and titles for tab labels, which
 * callers fill directly. A position indexes both lists, so each page needs a title at the same
 * index.
 */
package app.handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        int idx = fragments.indexOf(obj);
        // -2 is PagerAdapter.POSITION_NONE, so the pager drops a fragment no longer in the list
        // when notifyDataSetChanged runs.
        return idx == -1 ? -2 : idx;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
