/*
 * Covers withdrawal from the Withdraw tab. The tests run a full first withdrawal with the bank and
 * Aadhaar KYC and the UPI check, a refusal above the wallet balance, an invalid IFSC stopped
 * before any lookup or KYC call, and a camera capture that writes through a content URI. The
 * static helpers chain together: deposit funds the wallet through the payment page, openWithdraw
 * and withdrawTab reach the fragment, completeKyc takes a new user through the two Withdraw taps
 * the KYC needs, and withdraw combines them.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/** Withdraw to a bank account (the Withdraw tab, WithdrawalFragment, with its KYC and UPI checks). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFragmentTest {
    /**
     * Twelve digits, typed into the form and also used to ask the backend for the OTP it issued
     * for this number.
     */
    static final String AADHAAR = "234567890123";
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
    public void aNewUserCompletesKycAndWithdrawsFromTheWallet() {
        ActivityDashboard dashboard = device.signIn();
        deposit(device, dashboard, "2000");
        withdraw(device, dashboard, "1500");
        // 2000 deposited minus 1500 withdrawn leaves 500, and the withdrawal is recorded as
        // pending, not paid.
        assertEquals("500", device.backend.wallet(device.username));
        assertEquals(List.of("1500 Pending"), device.backend.withdrawals(device.username));
    }

    @Test
    public void anAmountAboveTheWalletIsRefused() {
        // With no deposit made, the wallet holds less than 1500, so the request must be refused on
        // the device and no withdrawal call may reach the backend.
        ActivityDepositWithdrawal screen = openWithdraw(device.signIn());
        WithdrawalFragment tab = withdrawTab(screen);
        completeKyc(device, screen, tab);

        type(screen, "edit_amount_edt_withdraw", "1500");
        tap(screen, "bWithdraw");
        waitFor(() -> Device.shows(screen, "AMOUNT SHOULD BE LESS OR EQUAL TO WALLET BALANCE FOR WITHDRAW!"));
        assertEquals(0, device.backend.calls("yaarpay-withdrawal"));
    }

    @Test
    public void anInvalidIfscIsNeitherLookedUpNorSent() {
        ActivityDepositWithdrawal screen = openWithdraw(device.signIn());
        WithdrawalFragment tab = withdrawTab(screen);
        type(screen, "edt_account_holder_name", "Ravi Kumar");
        type(screen, "edt_account_number", "123456789012");
        // Unlike the code completeKyc uses, this one fails the fragment's IFSC check.
        type(screen, "edt_ifsc_code", "HDFC1234567");
        type(screen, "txtAadhaarNumber", AADHAAR);
        type(screen, "txtAadhaarVerifyOtp", "123456");
        type(screen, "txtUpiId", "ravi@okhdfc");
        // Every other field is filled, so the IFSC error is what stops the tap.
        tap(screen, "bWithdraw");

        assertEquals("Please enter valid IFSC code", String.valueOf(tab.ifscInput.getError()));
        // Neither the bank-name lookup nor the Aadhaar check is called, so the IFSC check runs
        // before any network request.
        assertEquals(0, device.backend.calls("automatic-bankname"));
        assertEquals(0, device.backend.calls("block-account-adhar-number"));
    }

    @Test
    public void theCameraWritesThePhotoThroughTheAppsProvider() {
        ActivityDepositWithdrawal screen = openWithdraw(device.signIn());
        tap(screen, "radio_camera");
        // The camera option starts a capture for result, and its output extra must use the content
        // scheme.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /**
     * Pays amount into the wallet the way the app offers it: the dashboard's wallet, Deposit
     * (Automatic), the payment page, "Our UPI", and the UPI app reporting the payment done.
     */
    static void deposit(Device device, ActivityDashboard dashboard, String amount) {
        tap(dashboard, "txt_wallet");
        ActivityDepositWithdrawal screen = next(ActivityDepositWithdrawal.class);
        type(screen, "edit_amount_edt_deposit", amount);
        tap(screen, "checkBox");
        tap(screen, "llLaunchPaymentGateway");
        ActivityWebViewPaymentGateway gateway = next(ActivityWebViewPaymentGateway.class);
        // The payment page is ready only once it has loaded the UPI id.
        waitFor(() -> gateway.upiId != null);
        tap(gateway, "layoutOurUpi");
        OurUpiActivity form = next(OurUpiActivity.class);
        // The form is filled only after the address details request has been made and no backend
        // request is still in flight.
        waitFor(() -> device.backend.calls("user-address-details") > 0 && device.backend.inFlight() == 0);
        type(form, "email", device.username + "@example.com");
        // The next UPI payment is set to report success before the tap that starts it.
        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        tap(form, "deposit_money");
        // The wallet must equal the amount, so deposit expects an empty wallet: a second deposit
        // of 1000 would leave 2000 and never match.
        waitFor(() -> amount.equals(device.backend.wallet(device.username)));
    }

    /** A new user's first withdrawal from the Withdraw tab, with the KYC on the way; ends on the payment dialog. */
    static void withdraw(Device device, ActivityDashboard dashboard, String amount) {
        ActivityDepositWithdrawal screen = openWithdraw(dashboard);
        WithdrawalFragment tab = withdrawTab(screen);
        String wallet = device.backend.wallet(device.username);
        // The tab's wallet label must match the backend's balance before anything is typed, so the
        // amount check runs against the loaded balance.
        waitFor(() -> wallet.equals(tab.walletText.getText().toString()));
        completeKyc(device, screen, tab);
        type(screen, "edit_amount_edt_withdraw", amount);
        tap(screen, "bWithdraw");
        // The dialog title carries the amount, for example "Payment Result 1500 INR" for 1500.
        waitFor(() -> ("Payment Result " + amount + " INR").equals(dialogTitle()));
    }

    /** The deposit/withdraw screen from the dashboard's wallet, on its Withdraw tab. */
    static ActivityDepositWithdrawal openWithdraw(ActivityDashboard dashboard) {
        tap(dashboard, "txt_wallet");
        ActivityDepositWithdrawal screen = next(ActivityDepositWithdrawal.class);
        tap(screen, "Withdraw");
        return screen;
    }

    /**
     * Looks for the Withdraw tab among the screen's fragments and fails the test if that fragment
     * has not been added.
     */
    static WithdrawalFragment withdrawTab(ActivityDepositWithdrawal screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof WithdrawalFragment)
                return (WithdrawalFragment) f;
        throw new AssertionError("no Withdraw tab");
    }

    /**
     * A new user's first Withdraw taps: the bank account with the Aadhaar KYC (the OTP the
     * Aadhaar service sent), which ends in "Please verify UPI"; then the UPI id's check.
     */
    static void completeKyc(Device device, ActivityDepositWithdrawal screen, WithdrawalFragment tab) {
        type(screen, "edt_account_holder_name", "Ravi Kumar");
        type(screen, "edt_account_number", "123456789012");
        type(screen, "edt_ifsc_code", "HDFC0001234");
        // The IFSC entry triggers a bank-name lookup, and the test goes on only once the name is
        // filled.
        waitFor(() -> "HDFC Bank".equals(tab.bankNameInput.getText().toString()));
        type(screen, "txtAadhaarNumber", AADHAAR);
        tap(screen, "btnVerifyAadhaar");
        // clientId is set when the Aadhaar check answers, and the OTP can only be fetched and
        // typed after that.
        waitFor(() -> tab.clientId != null);
        type(screen, "txtAadhaarVerifyOtp", device.backend.aadhaarOtp(AADHAAR));
        type(screen, "txtUpiId", "ravi@okhdfc");
        // A new user needs two taps here: the first stores the KYC and ends with the Please verify
        // UPI toast, the second checks the UPI id and sets upiVerified.
        tap(screen, "bWithdraw");
        waitFor(() -> "Please verify UPI".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.WithdrawRoutes.kycDone(device.backend, device.username));
        tap(screen, "bWithdraw");
        waitFor(() -> tab.upiVerified);
    }

    /** The title of the dialog on show; null when none is. */
    static String dialogTitle() {
        // Returns null unless the latest dialog is a showing AlertDialog, so a dismissed or
        // different dialog never matches a title inside waitFor.
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing())
            return null;
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
