/*
 * Drives the sign-up form through its asynchronous checks and asserts what registration leaves
 * behind: the OTP screen, an unverified account on the backend and an Inactive contact status in
 * preferences. register is shared with SignInTest, which reuses it to make an unverified account.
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

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.AppUtils;

/** Register (Sign_Up and its handlers). */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** Fills in and sends the sign-up form (password "secret77"); returns the OTP screen it opens. */
    static OtpVerfications register(Device device, String username, String mobile) {
        Sign_Up signUp = launch(Sign_Up.class);
        type(signUp, "name_edt", "Asha");
        type(signUp, "last_name_edt", "Rao");
        type(signUp, "username_edt", username);
        type(signUp, "txtEmail", username + "@example.com");
        // Username availability is checked against the backend after the username and email are
        // entered; the form is filled further only once that check has passed.
        waitFor(() -> signUp.usernameAvailable);
        type(signUp, "user_mobile_et", mobile);
        type(signUp, "create_password_et", "secret77");
        type(signUp, "conform_password_et", "secret77");
        type(signUp, "etAccountNumber", "123456789012");
        type(signUp, "etIFSCCode", "HDFC0001234");
        EditText bankName = signUp.findViewById(com.pritador.game.superbook.R.id.etBankName);
        // The IFSC code triggers a bank-name lookup that fills etBankName, and the account verify
        // tap waits until that name is in.
        waitFor(() -> bankName.getText().toString().equals("HDFC Bank"));
        tap(signUp, "btnVerify");
        // Account verification returns the holder name; the expected value ends in the last four
        // digits of the account number typed above, 9012 for 123456789012.
        waitFor(() -> signUp.accountHolderEdit.getText().toString().equals("A/C HOLDER 9012"));
        tap(signUp, "checkBox");
        tap(signUp, "sign_up_button");
        return next(OtpVerfications.class);
    }

    @Test
    public void aNewAccountGoesToMobileVerification() {
        OtpVerfications verify = register(device, "asha7", "9812300007");
        assertEquals("9812300007", verify.getPhone);
        // fromScreen 1 marks arrival from sign-up, against 2 from the forgot-password path.
        assertEquals(1, verify.fromScreen);
        // The OTP reaches the verification screen as an intent extra and must equal the one the
        // backend issued for the mobile.
        assertEquals(device.backend.lastOtp("9812300007"), verify.getIntent().getStringExtra("otp"));
        // Registration stores the account and password on the backend but leaves it unverified,
        // and the local contact status Inactive, until the OTP is confirmed.
        assertEquals("Inactive", AppUtils.getPrefs(verify).getString("sp_emp_contact_status", null));
        assertTrue(device.backend.isRegistered("asha7"));
        assertFalse(device.backend.isVerified("asha7"));
        assertTrue(device.backend.passwordMatches("asha7", "secret77"));
    }

    @Test
    public void aTakenUsernameIsMarked() {
        // The first registration takes asha7, so the second form's availability check must report
        // that username as taken.
        register(device, "asha7", "9812300007");
        Sign_Up signUp = launch(Sign_Up.class);
        type(signUp, "username_edt", "asha7");
        type(signUp, "txtEmail", "other@example.com");
        // The error appears only after the asynchronous availability check returns, hence the
        // wait.
        waitFor(() -> signUp.usernameEdit.getError() != null);
        assertEquals("Username Already Exist!", signUp.usernameEdit.getError().toString());
        assertFalse(signUp.usernameAvailable);
    }
}
