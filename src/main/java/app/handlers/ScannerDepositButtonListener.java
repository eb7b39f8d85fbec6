/*
 * Shows or hides a how-to video in ScannerDepositFragment, using its changeDone flag as the state.
 * The button label switches between HOW TO DEPOSIT and HIDE, and pendingValue is loaded into the
 * WebView when the video is shown.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ScannerDepositFragment;

public class ScannerDepositButtonListener implements View.OnClickListener {
    public final ScannerDepositFragment fragment;

    public ScannerDepositButtonListener(ScannerDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click flips changeDone and toggles between the hidden and the playing video.
        if (this.fragment.changeDone) {
            this.fragment.changeDone = false;
            this.fragment.tvHowToPlay.setText("HOW TO DEPOSIT");
            this.fragment.wvVideoView.setVisibility(View.GONE);
            // Loading about:blank on hide replaces the video page, so it does not keep running
            // inside the hidden WebView.
            this.fragment.wvVideoView.loadUrl("about:blank");
        } else {
            this.fragment.changeDone = true;
            this.fragment.tvHowToPlay.setText("HIDE");
            this.fragment.wvVideoView.setVisibility(View.VISIBLE);
            // pendingValue has to hold the address before the first click; it is reloaded each
            // time the video is shown.
            this.fragment.wvVideoView.loadUrl(this.fragment.pendingValue);
        }
    }
}
