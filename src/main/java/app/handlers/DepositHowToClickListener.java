/*
 * Toggles the how-to-deposit video on the automatic deposit screen, with the fragment's
 * locationAllowed flag recording whether it is currently shown.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.AutomaticDepositFragment;

public class DepositHowToClickListener implements View.OnClickListener {
    public final AutomaticDepositFragment fragment;

    public DepositHowToClickListener(AutomaticDepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        AutomaticDepositFragment f = fragment;
        if (f.locationAllowed) {
            f.locationAllowed = false;
            f.howToPlayText.setText("HOW TO DEPOSIT");
            fragment.videoWebView.setVisibility(View.GONE);
            // Loading about:blank while hiding replaces the page, so its video does not keep
            // running out of sight.
            fragment.videoWebView.loadUrl("about:blank");
        } else {
            f.locationAllowed = true;
            f.howToPlayText.setText("HIDE");
            fragment.videoWebView.setVisibility(View.VISIBLE);
            // pendingValue is loaded as the page address each time the video is shown.
            f.videoWebView.loadUrl(f.pendingValue);
        }
    }
}
