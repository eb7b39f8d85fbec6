package com.pritador.project.os;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import s.AlertController;

import app.handlers.DepositWithdrawPagerAdapter;
import app.handlers.DepositWithdrawalExitListener;
import app.handlers.FinishActivityListener;
import utils.AppUtils;

/**
 * Deposit and withdraw tabs (DepositFragment, WithdrawalFragment) through
 * DepositWithdrawPagerAdapter. With the extra "hide_withdraw" only the deposit tab is shown. A VPN
 * gets the same exit dialog as the instant-deposit screen.
 */
public class ActivityDepositWithdrawal extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public DepositWithdrawPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_withdrawal);
        getSupportActionBar().hide();

        findViewById(R.id.ivBack).setOnClickListener(new FinishActivityListener(this));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        pagerAdapter = new DepositWithdrawPagerAdapter(getSupportFragmentManager());
        pagerAdapter.titles.add("Deposit");
        pagerAdapter.titles.add("Withdraw");
        if (getIntent().getBooleanExtra("hide_withdraw", false)) {
            pagerAdapter.totalCount = 1;
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        if (AppUtils.isVpnEnabled(this)) {
            b6.b_2 builder = new b6.b_2(this);
            builder.a.n = false;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_warning_20);
            AlertController.b_2 params = builder.a;
            params.d = drawable;
            params.e = "Vpn Enabled";
            params.g = "Vpn is enabled in your device. Please turn it off to using this app.";
            params.h = "Ok";
            params.i = new DepositWithdrawalExitListener(this);
            builder.a().show();
        }
    }

    /**
     * The deposit and withdraw screens ask for location through this activity (code 1221): the
     * result goes on to the fragments of the page shown (the pager's other page has no user-visible
     * hint), which carry on with their location step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && fragment.getUserVisibleHint()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
