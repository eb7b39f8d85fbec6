/*
 * Walks the forgotten-password path end to end. The mobile is entered, the OTP the backend issued
 * is typed digit by digit, and a new password is set. The test then checks the toast back on the
 * sign-in screen and that the backend now accepts the new password.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password (ForgetPassword, OtpVerfications, ResetPassword). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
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
    public void aNewPasswordIsSetWithTheOtpSentToTheMobile() {
        // Signing in first gives a known account; its mobile and username are what the reset flow
        // then uses, on a freshly launched sign-in screen.
        device.signIn();
        Sign_in signIn = launch(Sign_in.class);
        tap(signIn, "Forgot password?");
        ForgetPassword forget = next(ForgetPassword.class);
        type(forget, "email_forgot_et", device.mobile);
        tap(forget, "Send");
        OtpVerfications verify = next(OtpVerfications.class);
        // fromScreen 2 marks the OTP screen as reached from the forgot-password path; the sign-up
        // test expects 1 for the registration path.
        assertEquals(2, verify.fromScreen);
        // The OTP is read from the backend rather than the screen, so the test types exactly the
        // code the server will accept.
        String otp = device.backend.lastOtp(device.mobile);
        // Each of the four boxes gets one character: for a code such as 4821, otp_one gets 4,
        // otp_two 8, otp_three 2 and otp_four 1; a code shorter than four characters would throw
        // in substring.
        for (int i = 0; i < 4; i++)
            type(verify, new String[]{"otp_one", "otp_two", "otp_three", "otp_four"}[i], otp.substring(i, i + 1));
        tap(verify, "submitOtp");
        ResetPassword reset = next(ResetPassword.class);
        type(reset, "create_password_et_reset", "newsecret1");
        type(reset, "conform_password_et_reset", "newsecret1");
        tap(reset, "Submit");
        // The flow is expected to return to sign-in, and the success message must then be the
        // latest toast shown.
        next(Sign_in.class);
        assertEquals("Your password has successfully changed", ShadowToast.getTextOfLatestToast());
        assertTrue(device.backend.passwordMatches(device.username, "newsecret1"));
    }
}
