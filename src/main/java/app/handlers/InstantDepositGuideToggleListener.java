/*
 * Click handler that toggles the deposit guide in InstantDepositFragment, using
 * fragment.locationFlag as the shown or hidden state.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositGuideToggleListener implements View.OnClickListener {

    public final InstantDepositFragment fragment;

    public InstantDepositGuideToggleListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the guide is shown, it hides the web view, blanks it and relabels the button;
        // otherwise it shows the view and loads fragment.transactionNote as its URL.
        if (fragment.locationFlag) {
            fragment.locationFlag = false;
            fragment.howToPlayView.setText("HOW TO DEPOSIT");
            fragment.webView.setVisibility(View.GONE);
            // Loading about:blank drops the guide page, so each reopen loads transactionNote
            // afresh.
            fragment.webView.loadUrl("about:blank");
        } else {
            fragment.locationFlag = true;
            fragment.howToPlayView.setText("HIDE");
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.webView.loadUrl(fragment.transactionNote);
        }
    }

}
