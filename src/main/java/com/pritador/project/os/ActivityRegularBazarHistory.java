/*
 * Shows regular bazar results in Win, Lose and My Bid tabs, backed by the Win, Lose and Pending
 * fragments; the My Bid tab shows Pending. setupTabs runs in onCreate and again from the refresh
 * icon, each time storing a new adapter with new fragments in the adapter field. onResume notifies
 * whichever adapter is current.
 */
package com.pritador.project.os;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import app.handlers.TabFragmentAdapter;

public class ActivityRegularBazarHistory extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Null until setupTabs first runs; onResume depends on onCreate having called it.
     */
    public TabFragmentAdapter adapter;
    public static final int DEFAULT_POSITION = 0;
    public ImageView refreshButton;

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regular_bazar_history_activity_layout);
        getSupportActionBar().hide();

        refreshButton = (ImageView) findViewById(R.id.dash_report_update);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
        viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
        setupTabs();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are looked up again before rebuilding, and setupTabs then uses the
                // reassigned fields.
                tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
                viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
                setupTabs();
                refreshButton = (ImageView) findViewById(R.id.dash_report_update);
            }
        });
    }

    public final void setupTabs() {
        adapter = new TabFragmentAdapter(getSupportFragmentManager());

        Win win = new Win();
        adapter.fragments.add(win);
        adapter.titles.add("Win");

        Lose lose = new Lose();
        adapter.fragments.add(lose);
        adapter.titles.add("Lose");

        Pending pending = new Pending();
        adapter.fragments.add(pending);
        // Pending is paired with the My Bid title, so index 2 shows that fragment under that
        // label.
        adapter.titles.add("My Bid");
        adapter.notifyDataSetChanged();

        // Two covers both other pages from any of the three positions, so all stay loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifies the adapter from the latest setupTabs and keeps its fragments rather than
        // building new ones.
        adapter.notifyDataSetChanged();
    }
}
