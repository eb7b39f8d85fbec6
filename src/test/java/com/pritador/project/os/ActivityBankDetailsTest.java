/*
 * Exercises the bank details screen step by step: bank account, then UPI id, then Aadhaar OTP,
 * each step revealing the next layout. The three static helpers build on each other in that order
 * and other tests reuse them, so a change to what one leaves on screen affects every caller. One
 * test runs the whole chain from the withdraw screen and checks the backend's KYC flag and saved
 * account. Another refuses three UPI ids and moves the clock to check the lock and its expiry. The
 * last checks that the camera's capture target is a content URI the app can write to.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.receiveSms;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.WithdrawalFragmentTest.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;

import backend.WithdrawRoutes;

/** KYC, bank and UPI verification (ActivityBankDetails), with the 3-try limits. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBankDetailsTest {
    /**
     * Typed by completeKyc and also used to ask the backend for the OTP it issued for this number,
     * so both uses must share this one value.
     */
    static final String AADHAAR = "345678901234";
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
    public void bankAccountUpiIdAndAadhaarOtpCompleteTheKyc() {
        ActivityDepositWithdrawal screen = WithdrawalFragmentTest.openWithdraw(device.signIn());
        tap(screen, "btnVerifyKyc");
        ActivityBankDetails details = next(ActivityBankDetails.class);
        completeKyc(device, details);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(ActivityDashboard.class);

        assertTrue(WithdrawRoutes.kycDone(device.backend, device.username));
        // The saved line is the holder name the bank returned, then account number, IFSC and bank
        // name; that holder name is not the name that was typed.
        assertEquals("A/C HOLDER 9012 123456789012 SBIN0001234 State Bank of India",
                WithdrawRoutes.bankAccount(device.backend, device.username));
    }

    /**
     * Each refused UPI id shows a toast, and the third turns off the input, hides the verify
     * button and shows the support text. The lock outlives a relaunch; once the clock moves 16
     * minutes, past the 15-minute lock, a new launch offers the check again.
     */
    @Test
    @Config(instrumentedPackages = "com.pritador.project.os.ActivityBankDetails") // its clock is the phone's
    public void threeRefusedUpiIdsLockTheUpiCheckFor15Minutes() {
        device.signIn();
        ActivityBankDetails details = launch(ActivityBankDetails.class);
        verifyBankAccount(details);
        for (int i = 1; i <= 3; i++) {
            // All three toasts have the same text, so counting first lets the wait tell this try's
            // toast from the previous one.
            int toasts = ShadowToast.shownToastCount();
            type(details, "txtUpiId", "ravi" + i);
            tap(details, "btnVerifyUpiId");
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Invalid UPI Id", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(details.upiIdInput.isEnabled());
        assertEquals(View.GONE, details.verifyUpiButton.getVisibility());
        assertEquals(View.VISIBLE, details.upiVerifySupportTextView.getVisibility());

        // A new instance still shows the lock, so the lock is kept outside this activity instance.
        ActivityBankDetails reopened = launch(ActivityBankDetails.class);
        waitFor(() -> reopened.upiVerifySupportTextView.getVisibility() == View.VISIBLE);

        // Sixteen minutes clears the 15-minute window with a minute to spare.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        ActivityBankDetails later = launch(ActivityBankDetails.class);
        waitFor(() -> later.verifyUpiButton.getVisibility() == View.VISIBLE && later.upiIdInput.isEnabled());
        assertEquals(View.GONE, later.upiVerifySupportTextView.getVisibility());
    }

    @Test
    public void theCameraWritesThePhotoThroughTheAppsProvider() throws Exception {
        device.signIn();
        ActivityBankDetails details = launch(ActivityBankDetails.class);
        verifyUpiId(details);
        tap(details, "radio_camera_front");
        // Choosing the front camera starts a capture for result, and its output extra names where
        // the photo is to be written.
        Intent capture = shadowOf(details).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writing through the content resolver shows the URI can be opened for output; the test
        // writes a few bytes as the photo before handing back the result.
        try (OutputStream photo = details.getContentResolver().openOutputStream(output)) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result comes back as RESULT_OK with no data intent, and the front radio must stay
        // checked afterwards.
        shadowOf(details).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(details.cameraFrontRadio.isChecked());
    }

    /** The bank account checked with the bank (its holder's name comes back) and saved. */
    static void verifyBankAccount(ActivityBankDetails details) {
        type(details, "txtName", "Ravi Kumar");
        type(details, "txtAcNo", "123456789012");
        type(details, "txtIfsc", "SBIN0001234");
        // The bank name is filled from the IFSC, so verify is tapped only once it has arrived.
        waitFor(() -> "State Bank of India".equals(details.bankNameInput.getText().toString()));
        tap(details, "btnVerifyBankDetails");
        // The UPI layout appears only after the bank has accepted the account.
        waitFor(() -> details.upiLayout.getVisibility() == View.VISIBLE);
        assertEquals("A/C HOLDER 9012", details.accountHolderNameInput.getText().toString());
    }

    /** The bank account, then the UPI id checked, which opens the Aadhaar KYC part. */
    static void verifyUpiId(ActivityBankDetails details) {
        verifyBankAccount(details);
        type(details, "txtUpiId", "ravi@oksbi");
        tap(details, "btnVerifyUpiId");
        waitFor(() -> details.kycLayout.getVisibility() == View.VISIBLE);
    }

    /** Bank account, UPI id, then the Aadhaar OTP read from the Aadhaar service's SMS; ends on "Your KYC completed". */
    static void completeKyc(Device device, ActivityBankDetails details) {
        verifyUpiId(details);
        type(details, "txtAadhaarNumber", AADHAAR);
        tap(details, "btnAadhaarVerify");
        // A clientId shows the OTP request has gone out; only then is the SMS delivered, so the
        // screen can read the OTP from it.
        waitFor(() -> details.clientId != null);
        // The OTP is the one the backend issued for this Aadhaar number, sent from the sender the
        // routes define.
        receiveSms(WithdrawRoutes.AADHAAR_SMS_SENDER, device.backend.aadhaarOtp(AADHAAR) + " is the OTP for your Aadhaar verification.");
        tap(details, "btnSubmit");
        waitFor(() -> "KYC".equals(dialogTitle()));
    }
}
