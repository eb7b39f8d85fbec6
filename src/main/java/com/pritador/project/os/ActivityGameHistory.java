/*
 * Shows game results in three tabs, Win, Cancel and My Bid, for one of two game sets chosen by two
 * radio buttons. Checking either button sets ssgEnabled and rebuilds the tabs. ResultsPagerAdapter
 * receives that flag and supplies the pages itself, since only titles are added here. The refresh
 * icon rebuilds with a new adapter, while onResume only notifies the current one.
 */
package com.pritador.project.os;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import app.handlers.ResultsPagerAdapter;

public class ActivityGameHistory extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Replaced on each setupTabs; onResume relies on onCreate having created it.
     */
    public ResultsPagerAdapter adapter;

    public static final int DEFAULT_POSITION = 0;
    public ImageView refreshButton;
    public RadioButton ssgRadio;
    public RadioButton wacRadio;

    /**
     * Starts true, so the first setupTabs call in onCreate builds the rbSSG set before either
     * button has been checked.
     */
    public boolean ssgEnabled = true;

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_history);
        getSupportActionBar().hide();

        refreshButton = (ImageView) findViewById(R.id.dash_report_update);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
        viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
        ssgRadio = (RadioButton) findViewById(R.id.rbSSG);
        wacRadio = (RadioButton) findViewById(R.id.rbWAC);
        ssgRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a check acts; an uncheck callback is ignored, so it neither changes the
                // flag nor triggers a rebuild.
                if (isChecked) {
                    ssgEnabled = true;
                    setupTabs();
                }
            }
        });

        wacRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ssgEnabled = false;
                    setupTabs();
                }
            }
        });

        setupTabs();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupTabs();
            }
        });
    }

    public final void setupTabs() {

        adapter = new ResultsPagerAdapter(getSupportFragmentManager(), ssgEnabled);

        adapter.titles.add("Win");
        adapter.titles.add("Cancel");
        adapter.titles.add("My Bid");
        adapter.notifyDataSetChanged();

        // Three exceeds the at most two other pages that exist, so every page stays loaded.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
