/*
 * Drives the bank-account change request end to end on a Robolectric device with a backend behind
 * it. One test completes KYC first, reopens the bank details screen, fills the change form, then
 * checks both the confirmation dialog and the request the backend stored. The other opens the form
 * with no KYC done and expects the KYC hint and dialog instead. Each test gets a fresh Device from
 * setUp and stops it in tearDown, so no signed-in state carries over between tests.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.WithdrawalFragmentTest.dialogTitle;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.WithdrawRoutes;

/** Request a bank-account change (ActivityBankAccountChangeRequestForm, from ActivityBankDetails). */
@RunWith(RobolectricTestRunner.class)
public class ActivityBankAccountChangeRequestFormTest {
    /**
     * Fresh for each test; its backend and username are what the final assertion reads the stored
     * request from.
     */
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
    public void aKycUserAsksForAnotherAccount() {
        device.signIn();
        // The form accepts a change only after KYC, so KYC is done through the bank details test's
        // shared helper, which leaves the screen on the KYC dialog.
        ActivityBankDetailsTest.completeKyc(device, launch(ActivityBankDetails.class));
        // the bank details screen again, as the payment page's finish opens it
        ActivityBankDetails details = launch(ActivityBankDetails.class);
        tap(details, "btnBankAccountChangeRequestForm");
        ActivityBankAccountChangeRequestForm form = next(ActivityBankAccountChangeRequestForm.class);
        type(form, "txtName", "Ravi Kumar");
        type(form, "txtAcNo", "987654321098");
        type(form, "txtIfsc", "ICIC0004321");
        // Typing the IFSC fills the bank name on its own; waiting for it keeps the submitted
        // fields complete, and the stored line checked below ends with that name.
        waitFor(() -> "ICICI Bank".equals(form.bankNameInput.getText().toString()));
        tap(form, "btnSubmit");
        waitFor(() -> "Bank Account Change".equals(dialogTitle()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your Bank Account Change Request Has Been Submitted",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(ActivityDashboard.class);

        // The backend keeps the request as name, account number, IFSC and bank name joined by
        // single spaces.
        assertEquals("Ravi Kumar 987654321098 ICIC0004321 ICICI Bank",
                WithdrawRoutes.bankChangeRequest(device.backend, device.username));
    }

    @Test
    public void withoutKycTheFormAsksForItFirst() {
        device.signIn();
        ActivityBankAccountChangeRequestForm form = launch(ActivityBankAccountChangeRequestForm.class);
        // Without KYC the form shows its hint view and a dialog whose text is the app's KYC alert
        // string, read through getString so the check follows the resource.
        waitFor(() -> form.kycHint.getVisibility() == View.VISIBLE);
        TextView text = form.dialog.findViewById(com.pritador.game.superbook.R.id.tvDialogText);
        assertEquals(form.getString(com.pritador.game.superbook.R.string.kyc_verify_alert_string), text.getText().toString());
    }
}
