/*
 * Builds a three-page ViewPager with King Bazar Win, Lose and Pending fragments under a TabLayout.
 * onCreate binds the views and calls setupTabs once. The refresh button calls setupTabs again,
 * which builds a new adapter with new fragment instances and swaps it in. onResume depends on
 * adapter already being set, and onCreate always sets it first.
 */
package com.pritador.project.os;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import app.handlers.TabFragmentAdapter;

/**
 * King Bazar bet history (history menu id 3): Win, Lose and Pending tabs,
 * as in ActivityRegularBazarHistory. Refresh rebuilds all of them.
 */
public class ActivityKingGameReports extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabFragmentAdapter adapter;
    public ImageView refreshButton;

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.king_game_reports_activity_layout);
        getSupportActionBar().hide();

        refreshButton = (ImageView) findViewById(R.id.dash_report_update);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
        viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
        setupTabs();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupTabs();
            }
        });
    }

    /**
     * Each call builds a fresh TabFragmentAdapter, so a refresh discards the old fragments rather
     * than reloading them. Fragments and titles are added in pairs so the two lists stay in step.
     */
    public final void setupTabs() {
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new FragmentKingWin());
        adapter.titles.add("Win");
        adapter.fragments.add(new FragmentKingLose());
        adapter.titles.add("Lose");
        adapter.fragments.add(new FragmentKingPending());
        adapter.titles.add("Pending");
        adapter.notifyDataSetChanged();

        // With three pages and a limit of 2, every page stays created whichever tab is showing, so
        // switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is never null here, because onCreate runs setupTabs before the first onResume.
        adapter.notifyDataSetChanged();
    }
}
