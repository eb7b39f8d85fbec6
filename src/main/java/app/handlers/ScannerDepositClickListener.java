/*
 * On click, shows the fragment's progress dialog and requests the terms-and-conditions content
 * through webViewTermsConditions. The call is queued with a ScannerTermsCallback that receives the
 * fragment.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ScannerDepositFragment;

public class ScannerDepositClickListener implements View.OnClickListener {
    public final ScannerDepositFragment fragment;

    public ScannerDepositClickListener(ScannerDepositFragment f) {
        this.fragment = f;
    }

    public void onClick(View v) {
        ScannerDepositFragment scannerDepositFragment = this.fragment;
        scannerDepositFragment.progressDialog.dialog.show();
        scannerDepositFragment.mCallApi.webViewTermsConditions().enqueue(new ScannerTermsCallback(scannerDepositFragment));
    }
}
