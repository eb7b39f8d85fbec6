/*
 * Toggles an inline video panel in ManualDepositFragment, using the fragment's locationReady flag
 * to remember whether the panel is open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ManualDepositFragment;

public class HowToDepositToggleListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public HowToDepositToggleListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the panel is open, the click hides the web view and loads about:blank, which
        // replaces the playing page. When it is closed, the click shows the view and loads
        // extraText as the URL. The label flips between HIDE and HOW TO DEPOSIT to match.
        if (this.fragment.locationReady) {
            this.fragment.locationReady = false;
            this.fragment.howToPlayView.setText("HOW TO DEPOSIT");
            this.fragment.videoWebView.setVisibility(View.GONE);
            this.fragment.videoWebView.loadUrl("about:blank");
        } else {
            this.fragment.locationReady = true;
            this.fragment.howToPlayView.setText("HIDE");
            this.fragment.videoWebView.setVisibility(View.VISIBLE);
            this.fragment.videoWebView.loadUrl(this.fragment.extraText);
        }
    }
}
