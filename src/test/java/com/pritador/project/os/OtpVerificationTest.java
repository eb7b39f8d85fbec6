/*
 * Covers verifying the mobile number after sign-up. An SMS from the backend's sender fills in and
 * submits the code, and the app moves on to sign-in. A wrong code is refused and leaves the user
 * unverified. After the resend countdown, a new code can be requested. SignUpTest.register creates
 * the account and returns the verification screen, and lastOtp reads the code the backend last
 * sent to a number.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Verify the mobile number (OtpVerfications). */
@RunWith(RobolectricTestRunner.class)
public class OtpVerificationTest {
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
    public void theOtpSmsFillsInAndSubmitsTheCode() {
        SignUpTest.register(device, "asha7", "9812300007");
        String otp = device.backend.lastOtp("9812300007");
        // The SMS must come from State.SMS_SENDER with the code inside the text; the app has to
        // pick out the code and submit it without any tap.
        Device.receiveSms(State.SMS_SENDER, otp + " is your OTP for Sample App. Do not share it with anyone.");
        next(Sign_in.class);
        assertTrue(device.backend.isVerified("asha7"));
    }

    @Test
    public void aWrongOtpIsRefusedAndANewOneCanBeSent() {
        OtpVerfications verify = SignUpTest.register(device, "asha7", "9812300007");
        String otp = device.backend.lastOtp("9812300007");
        // Picks a code that is sure to differ from the real one: 2222 when the sent code is 1111,
        // otherwise 1111.
        String wrong = otp.equals("1111") ? "2222" : "1111";
        // Each of the four fields takes one digit, in order; for "1111" every field gets "1".
        for (int i = 0; i < 4; i++)
            type(verify, new String[]{"otp_one", "otp_two", "otp_three", "otp_four"}[i], wrong.substring(i, i + 1));
        tap(verify, "submitOtp");
        waitFor(() -> "Invalid OTP!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertFalse(device.backend.isVerified("asha7"));

        // Moves the main looper's clock 121 seconds ahead, so the resend countdown ends without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(verify.lblResend.isEnabled());
        tap(verify, "lblResend");
        // The resend request runs asynchronously, so the test waits until the backend holds a new
        // code.
        waitFor(() -> !otp.equals(device.backend.lastOtp("9812300007")));
        assertNotEquals(otp, device.backend.lastOtp("9812300007"));
    }
}
