package app.handlers;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends f1.v_2 {
    /**
     * fragments and titles are parallel lists. c counts fragments while e indexes titles, so both
     * must always be added to together and kept the same length.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentListPagerAdapter(f1.q_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public int d(Object object) {
        int position = fragments.indexOf(object);
        // -2 marks an item that is no longer in the list
        return (position == -1) ? -2 : position;
    }

    @Override
    public CharSequence e(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment m(int position) {
        return fragments.get(position);
    }
}
