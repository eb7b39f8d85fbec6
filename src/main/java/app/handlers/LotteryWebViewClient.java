/*
 * WebViewClient for LotteryActivity that hides the activity's progress dialog when a page finishes
 * or when either error callback fires. It also keeps link navigation inside the same WebView.
 */
package app.handlers;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritador.project.os.LotteryActivity;

public class LotteryWebViewClient extends WebViewClient {
    public final LotteryActivity activity;

    public LotteryWebViewClient(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.progressDialog.hide();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback gets only a description, which is logged under the activity's tag
        // before the dialog is hidden.
        Log.e(this.activity.tag, "Error: " + description);
        this.activity.progressDialog.hide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps the navigation in this WebView rather than
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        this.activity.progressDialog.hide();
    }

    /**
     * HTTP error statuses get no handling, so the dialog is left to the other callbacks.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
