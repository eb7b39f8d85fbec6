/*
 * Exercises the splash screen's start-up choices. A first launch goes to GuestLog after the
 * maintenance and version checks, and a later one to the landing screen. A stored login goes to
 * the dashboard, a stored unverified login to a verification offer, and a refused SMS permission
 * to a dialog that asks again.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import utils.AppUtils;

/** The start (SplashScreen). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void startChecksTheBackendAndReachesTheLandingScreenOnceTheOnboardingWasShown() {
        launch(SplashScreen.class);
        next(GuestLog.class);
        // Each backend check is called exactly once on the first launch.
        assertEquals(1, device.backend.calls("app-maintenance-mode"));
        assertEquals(1, device.backend.calls("check-version"));

        // A second launch on the same device reaches MainActivity instead, so the first launch
        // must leave state that marks the onboarding as shown.
        launch(SplashScreen.class);
        MainActivity landing = next(MainActivity.class);
        // phn is filled asynchronously, so the test waits for it to be non-empty before checking
        // it and the icon's visibility.
        waitFor(() -> !landing.phn.isEmpty());
        assertEquals("919000000000", landing.phn);
        assertEquals(View.VISIBLE, landing.whatsappIcon.getVisibility());
    }

    @Test
    public void withAStoredLoginTheStartOpensTheDashboard() {
        device.signIn();
        launch(SplashScreen.class);
        next(ActivityDashboard.class);
    }

    @Test
    public void aStoredLoginOfAnUnverifiedMobileOffersVerification() {
        // The stored login is written straight into preferences without signing in, so the splash
        // screen sees a user id with an Inactive contact status.
        AppUtils.getPrefs(ApplicationProvider.getApplicationContext()).edit()
                .putString("sp_emp_id", "7").putString("sp_emp_name", "Ravi")
                .putString("sp_emp_contact", "9876500007").putString("sp_emp_contact_status", "Inactive").apply();
        launch(SplashScreen.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mobile Verify or Signup", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OtpVerfications verify = next(OtpVerfications.class);
        assertEquals("9876500007", verify.getPhone);
        // The default is false, so the extra must be present and true.
        assertTrue(verify.getIntent().getBooleanExtra("sendOtp", false));
    }

    @Test
    public void aRefusedPermissionGetsADialogThatAsksAgain() {
        // Denying READ_SMS while a rationale is due sends the splash screen down its refusal path,
        // which shows a dialog instead of moving on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_SMS);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, true);
        SplashScreen splash = launch(SplashScreen.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashScreen.PERMISSION_REQUEST_CODE, asked.requestCode);
        Device.answerPermissions(splash, false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button allow = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Allow", allow.getText().toString());
        allow.performClick();
        // Idling the main looper lets the work posted by the click run before the next request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // A distinct request object shows that a second request was made, not that the first was
        // read again.
        assertTrue(again != asked);
        assertEquals(Manifest.permission.READ_SMS, again.requestedPermissions[0]);
        // No version check runs while the permission is still refused.
        assertEquals(0, device.backend.calls("check-version"));
    }
}
