/*
 * Shows instant warli results in three tabs, Win, Lose and My Bid, each a new fragment added to a
 * FragmentListPagerAdapter. setupTabs runs once in onCreate and again from the refresh icon. Each
 * run replaces the adapter field with one holding new fragments, and onResume notifies whichever
 * adapter is current.
 */
package com.pritador.project.os;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import app.handlers.FragmentListPagerAdapter;

public class ActivityInstantWarliHistory extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Null until setupTabs first runs; onResume depends on onCreate having called it.
     */
    public FragmentListPagerAdapter adapter;

    public static final int DEFAULT_POSITION = 0;
    public ImageView refreshButton;

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instant_warli_history_activity_layout);
        getSupportActionBar().hide();

        refreshButton = (ImageView) findViewById(R.id.dash_report_update);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
        viewPager = (ViewPager) findViewById(R.id.viewpager_reports);

        setupTabs();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are looked up again before rebuilding, and setupTabs then works on
                // these reassigned fields.
                tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
                viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
                setupTabs();
                // Reassigning the field does not move this listener, which stays on the view it
                // was set on in onCreate.
                refreshButton = (ImageView) findViewById(R.id.dash_report_update);
            }
        });
    }

    public final void setupTabs() {
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        InstantWarliWinFragment instantWarliWinFragment = new InstantWarliWinFragment();
        adapter.fragments.add(instantWarliWinFragment);
        adapter.titles.add("Win");
        InstantWarliLoseFragment instantWarliLoseFragment = new InstantWarliLoseFragment();
        adapter.fragments.add(instantWarliLoseFragment);
        adapter.titles.add("Lose");
        InstantWarliMyBidFragment instantWarliMyBidFragment = new InstantWarliMyBidFragment();
        adapter.fragments.add(instantWarliMyBidFragment);
        adapter.titles.add("My Bid");
        adapter.notifyDataSetChanged();
        // Two covers both other pages from any of the three positions, so none is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifies only the current adapter; it does not create new fragments.
        adapter.notifyDataSetChanged();
    }
}
