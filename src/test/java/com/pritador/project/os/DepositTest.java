/*
 * Tests the deposit screen and holds helpers other tests reuse. openDeposit reaches the screen
 * from the dashboard wallet. method finds a method page by its tag once its view exists.
 * mockLocation makes every location fix a mock one. dialog, press, title and message work with the
 * alert showing. The tests cover which methods the server enables and which one opens first,
 * loading when geocoding fails, and a mock location raising the App Exit dialog before any methods
 * are asked for.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.DepositRoutes;

/** The deposit screen from the dashboard's wallet (ActivityDepositWithdrawal, DepositFragment). */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** Signs in and opens the deposit screen from the dashboard's wallet, as the user does. */
    static ActivityDepositWithdrawal openDeposit(Device device) {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "txt_wallet");
        return next(ActivityDepositWithdrawal.class);
    }

    /** The method page open in the deposit tab's container (tagged by DepositFragment's radio listeners). */
    static <T extends Fragment> T method(ActivityDepositWithdrawal screen, String tag) {
        // Waits for the fragment and also its view, because a fragment can be found by tag before
        // its view is created and callers read its views.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // The cast is unchecked, so asking for the wrong T throws ClassCastException where the
        // caller uses the result.
        @SuppressWarnings("unchecked")
        T page = (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return page;
    }

    /** The device's location now comes from a mock location app. */
    static void mockLocation() {
        LocationManager locationManager = ApplicationProvider.getApplicationContext().getSystemService(LocationManager.class);
        // Gives the network and GPS providers the same mock fix, so whichever provider the app
        // reads sees a mock location.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location fake = new Location(provider);
            fake.setLatitude(Device.LATITUDE);
            fake.setLongitude(Device.LONGITUDE);
            // Stamped with the current wall-clock and elapsed-realtime times, so the fix is
            // current.
            fake.setTime(System.currentTimeMillis());
            fake.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            fake.setMock(true);
            shadowOf(locationManager).setLastKnownLocation(provider, fake);
        }
    }

    /** The alert dialog showing now (the last one shown), once the app has shown one. */
    static AlertDialog dialog() {
        // A one-element array, because the lambda can only capture an effectively final local. The
        // loop keeps the last showing AlertDialog in shown order.
        AlertDialog[] showing = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing())
                    showing[0] = (AlertDialog) d;
            return showing[0] != null;
        });
        return showing[0];
    }

    /** Taps a dialog button; the dialog hands the click on through the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so the click handler the dialog posted has run before the caller
        // checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(AlertDialog dialog) {
        // The title view uses AppCompat's alertTitle id, not a framework id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theWalletOpensTheMethodsTheServerEnablesWithTheFirstOneOpen() {
        // With Automatic disabled on the server, Manual is the first method. It opens checked and
        // the Automatic radio is gone.
        DepositRoutes.switchDepositMethod(device.backend, "Automatic", false);
        ActivityDepositWithdrawal screen = openDeposit(device);
        ManualDepositFragment manual = method(screen, "Manual");
        // Takes the first fragment in the manager that holds the Manual page and casts it to
        // DepositFragment to read its radios.
        DepositFragment deposit = (DepositFragment) manual.getParentFragmentManager().getFragments().get(0);
        assertTrue(deposit.manualRadio.isChecked());
        assertEquals(View.GONE, deposit.automaticRadio.getVisibility());
        assertEquals(View.VISIBLE, deposit.scannerRadio.getVisibility());
        // The screen has two tabs.
        assertEquals(2, screen.tabLayout.getTabCount());

        // Tapping the Scanner radio has to bring up the page tagged Scanner.
        tap(screen, "rbScanner");
        method(screen, "Scanner");
    }

    @Test
    public void theMethodsLoadWhenThePhoneCantGeocode() {
        ActivityDashboard dashboard = device.signIn();
        Device.Geocoding.down = true;
        tap(dashboard, "txt_wallet");
        // Geocoding fails after sign-in. The Automatic page still opens and deposit-details is
        // still asked for.
        method(next(ActivityDepositWithdrawal.class), "Automatic");
        waitFor(() -> device.backend.calls("deposit-details") > 0);
    }

    @Test
    public void aMockLocationClosesTheAppBeforeTheMethodsLoad() {
        ActivityDashboard dashboard = device.signIn();
        mockLocation();
        // Counted before opening the screen, so the later equality shows that no payment-show-hide
        // call was made while the exit dialog was up.
        int methodsAsked = device.backend.calls("payment-show-hide");
        tap(dashboard, "txt_wallet");
        ActivityDepositWithdrawal screen = next(ActivityDepositWithdrawal.class);
        AlertDialog exit = dialog();
        assertEquals("App Exit", title(exit));
        assertEquals(methodsAsked, device.backend.calls("payment-show-hide"));
        press(exit, DialogInterface.BUTTON_POSITIVE);
        // The positive button on App Exit finishes the deposit screen.
        assertTrue(screen.isFinishing());
    }
}
