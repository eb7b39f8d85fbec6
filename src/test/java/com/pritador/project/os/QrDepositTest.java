/*
 * Covers the QR-code deposit page. An accepted amount with the terms ticked records a pending
 * deposit and shows a UPI payment link as a QR code, which can be saved as an image; this also
 * works when geocoding fails. An amount out of limits, or unticked terms, sends nothing.
 * openScanner switches to the page and waits for its balance line. scan reads the code back out of
 * the image view with ZXing.
 */
package com.pritador.project.os;

import static com.pritador.project.os.DepositTest.method;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Deposit by QR code (ScannerDepositFragment). */
@RunWith(RobolectricTestRunner.class)
public class QrDepositTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private static ScannerDepositFragment openScanner(ActivityDepositWithdrawal screen) {
        method(screen, "Automatic");
        tap(screen, "rbScanner");
        ScannerDepositFragment scanner = method(screen, "Scanner");
        // The balance line is filled from a reply, so waiting for it makes sure the page has
        // loaded before any input.
        waitFor(() -> scanner.amountTextView.getText().toString().startsWith("Available Balance is"));
        return scanner;
    }

    /** The text of the QR code on the screen. */
    private static String scan(ScannerDepositFragment scanner) throws Exception {
        // Copies the bitmap's pixels row by row into one array of width times height ints, then
        // binarizes and decodes them; a 300 by 300 code needs 90000 ints. The image view must hold
        // a BitmapDrawable, or the cast throws.
        Bitmap qr = ((BitmapDrawable) scanner.ivQRCode.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void anAmountWithTheTermsAcceptedShowsThePaymentAsAQrCodeToSave() throws Exception {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        ScannerDepositFragment scanner = openScanner(screen);
        type(screen, "amount_edt_text", "1000");
        tap(screen, "checkBox");
        tap(screen, "tvGenerateQRcode");
        waitFor(() -> scanner.tvSaveQRcode.getVisibility() == View.VISIBLE);
        String payment = scan(scanner);
        // The amount is checked between & signs, so 1000 must be the whole am value and not the
        // start of 10000.
        assertTrue(payment, payment.startsWith("upi://pay?") && payment.contains("&am=1000&"));
        // The pending record is created when the code is generated, before any payment is made.
        assertEquals(List.of("Scanner 1000 Pending"), device.backend.deposits(device.username));

        tap(screen, "tvSaveQRcode");
        // The newest saved file is the one just written, and the toast must show its path.
        File saved = DeviceMediaStore.saved().get(DeviceMediaStore.saved().size() - 1);
        assertEquals(saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.getParent().endsWith("Pictures/saved_images") && saved.length() > 0);
    }

    @Test
    public void theQrCodeIsMadeWhenThePhoneCantGeocode() {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        ScannerDepositFragment scanner = openScanner(screen);
        // Geocoding is turned off only after the page has loaded, so only the generate step meets
        // the failed lookup.
        Device.Geocoding.down = true;
        type(screen, "amount_edt_text", "1000");
        tap(screen, "checkBox");
        tap(screen, "tvGenerateQRcode");
        waitFor(() -> scanner.tvSaveQRcode.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAmountOutOfLimitsOrUntickedTermsAsksNothing() {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        openScanner(screen);
        // 100 is below the 500 minimum, so the limits toast appears before the terms are even
        // checked.
        type(screen, "amount_edt_text", "100");
        tap(screen, "tvGenerateQRcode");
        assertEquals("Min deposit amount is 500 POINTS , Max deposit amount is 50000 POINTS", ShadowToast.getTextOfLatestToast());
        // The amount is valid now but the terms are still unticked, so the terms toast appears.
        type(screen, "amount_edt_text", "1000");
        tap(screen, "tvGenerateQRcode");
        assertEquals("Please Accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend's scanner-pay call.
        assertEquals(0, device.backend.calls("scanner-pay"));
    }
}
