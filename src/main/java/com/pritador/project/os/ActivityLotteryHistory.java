/*
 * Shows lottery results in three swipeable tabs, Win, Loss and My Bid, each a lottery fragment.
 * onCreate binds the tab strip and pager and builds the tabs once. The refresh icon calls
 * setupTabs again, which gives the pager a new local adapter with new fragment instances.
 */
package com.pritador.project.os;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import app.handlers.TabFragmentAdapter;

public class ActivityLotteryHistory extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public static final int DEFAULT_POSITION = 0;

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_history_activity_layout);
        getSupportActionBar().hide();
        tabLayout = (TabLayout) findViewById(R.id.tablayout_reports);
        viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
        ImageView refreshButton = (ImageView) findViewById(R.id.dash_report_update);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupTabs();
            }
        });
        setupTabs();
    }

    /**
     * Each title is added right after its fragment, so the tab order is Win, Loss, My Bid at
     * indexes 0 to 2.
     */
    public final void setupTabs() {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());

        LotteryWinFragment lotteryWinFragment = new LotteryWinFragment();
        adapter.fragments.add(lotteryWinFragment);
        adapter.titles.add("Win");

        LotteryLossFragment lotteryLossFragment = new LotteryLossFragment();
        adapter.fragments.add(lotteryLossFragment);
        adapter.titles.add("Loss");

        LotteryMyBidFragment lotteryMyBidFragment = new LotteryMyBidFragment();
        adapter.fragments.add(lotteryMyBidFragment);
        adapter.titles.add("My Bid");
        adapter.notifyDataSetChanged();

        // With three pages, a limit of 2 keeps all of them loaded from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
