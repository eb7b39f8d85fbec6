package com.pritador.project.os;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ui.dashboard.HistoryFragment;
import com.pritador.project.os.ui.dashboard.HistoryFragmentDynamic;
import com.pritador.project.os.ui.home.HomeFragment;

/**
 * The signed-in home: sign-in and the start open it (with or without the dp_id, name and mobile
 * extras), and the deposit, withdrawal and payment screens return to it. Its bottom bar shows
 * HomeFragment or one of the two history menus; the entries of the home drawer (its layout's
 * android:onClick methods resolve here) open the screens below and log out.
 */
public class ActivityDashboard extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getToolbarHelper().setup();
        // A re-created activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    public final void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment).commit();
    }

    /**
     * HomeFragment asks for the location permission through ActivityCompat, so the answer comes
     * to this activity: it is handed on to the fragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Bottom bar

    public void home(View view) {
        show(new HomeFragment());
    }

    public void history(View view) {
        show(new HistoryFragment());
    }

    public void reports(View view) {
        show(new HistoryFragmentDynamic());
    }

    // Home drawer

    public void dailyBhav(View view) {
        startActivity(new Intent(this, DailyBhav.class));
    }

    public void howToPlay(View view) {
        startActivity(new Intent(this, HowToPlay.class));
    }

    public void tutorials(View view) {
        startActivity(new Intent(this, ActivityTutorials.class));
    }

    public void highestWinners(View view) {
        startActivity(new Intent(this, ActivityHighestWinners.class));
    }

    public void jodiChart(View view) {
        startActivity(new Intent(this, JodiCharts.class));
    }

    public void panelChart(View view) {
        startActivity(new Intent(this, PanelCharts.class));
    }

    public void yaarPay(View view) {
        startActivity(new Intent(this, PaymentYarDeposit.class));
    }

    public void logout(View view) {
        logout(true);
    }
}
