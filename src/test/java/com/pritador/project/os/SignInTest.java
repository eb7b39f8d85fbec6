/*
 * Covers signing in: the login stored after success, the refusals for a wrong password and for an
 * empty field, moving a session tied to another device's id, and sending an unverified mobile to
 * OTP verification. Several tests first sign in through Device.signIn to get a known account, then
 * launch the sign-in screen again for a second attempt.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

/** Sign in (Sign_in, LoginCallback, LoginDialogClickListener). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
    public void signInStoresTheLoginAndOpensTheDashboard() {
        ActivityDashboard dashboard = device.signIn();
        // The login response is expected to land in shared preferences: the user id and both
        // tokens, each matched against what the backend holds for the user, and an Active contact
        // status.
        SharedPreferences prefs = AppUtils.getPrefs(dashboard);
        assertEquals(device.backend.dpId(device.username), prefs.getString("sp_emp_id", null));
        assertEquals(device.backend.bearerToken(device.username), prefs.getString("sp_bearer_token", null));
        assertEquals(device.backend.loginToken(device.username), prefs.getString("sp_login_token", null));
        assertEquals("Active", prefs.getString("sp_emp_contact_status", null));
        assertEquals(device.mobile, dashboard.getIntent().getStringExtra("mobile"));
        // The backend records the session against the device's Android id, here the value the
        // Device setup installs.
        assertEquals(Device.ANDROID_ID, device.backend.sessionMacid(device.username));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        device.signIn();
        Sign_in signIn = launch(Sign_in.class);
        type(signIn, "sign_in_email_et", device.username);
        // Prefixing "not" yields a password that differs from the real one whatever the stored
        // password is.
        type(signIn, "sign_in_password_et", "not" + device.password);
        tap(signIn, "Sign in");
        waitFor(() -> "Invalid Username Or Password!".equals(ShadowToast.getTextOfLatestToast()));
        // The sign-in screen must stay open after the refusal so the user can try again.
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        Sign_in signIn = launch(Sign_in.class);
        // Only the username is filled; the empty password field must stop the request before it
        // leaves the app.
        type(signIn, "sign_in_email_et", "ravi99");
        tap(signIn, "Sign in");
        waitFor(() -> Device.shows(signIn, "FIELDS CAN'T BE EMPTY!!"));
        // Zero login calls shows that the empty-field check happens on the device, not on the
        // server.
        assertEquals(0, device.backend.calls("login"));
    }

    @Test
    public void anAccountSignedInOnAnotherDeviceIsMovedHereOnRequest() {
        device.signIn();
        // Changing the Android id after the first sign-in makes the next sign-in come from what
        // the backend sees as a second device.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        Sign_in signIn = launch(Sign_in.class);
        type(signIn, "sign_in_email_et", device.username);
        type(signIn, "sign_in_password_et", device.password);
        tap(signIn, "Sign in");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Logged in with another device",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming the dialog signs in on this device and moves the session to the new id, as
        // the last assertion checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(ActivityDashboard.class);
        assertEquals("0a1b2c3d4e5f6071", device.backend.sessionMacid(device.username));
    }

    @Test
    public void anUnverifiedMobileIsSentToVerification() {
        // register leaves a new account, password secret77, whose mobile is not yet verified.
        SignUpTest.register(device, "asha7", "9812300007");
        Sign_in signIn = launch(Sign_in.class);
        type(signIn, "sign_in_email_et", "asha7");
        type(signIn, "sign_in_password_et", "secret77");
        tap(signIn, "Sign in");
        OtpVerfications verify = next(OtpVerfications.class);
        assertEquals("Your Mobile Number Is Not Verified!", ShadowToast.getTextOfLatestToast());
        assertEquals("9812300007", verify.getPhone);
        // The verification screen is expected to request a fresh code by itself, so exactly one
        // resend call is awaited, and after it an OTP exists for the mobile.
        waitFor(() -> device.backend.calls("resend-otp") == 1);
        assertTrue(device.backend.lastOtp("9812300007") != null);
    }
}
