/*
 * WebView client for SportsBookActivity that hides the activity's loadingDialog when a page
 * finishes or a load error is reported, and keeps every link inside the same view.
 */
package app.handlers;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritador.project.os.SportsBookActivity;

public class SportsBookWebViewClient extends WebViewClient {
    public final SportsBookActivity activity;

    public SportsBookWebViewClient(SportsBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.hide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView for every
        // scheme instead of handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(activity.tag, "Error: " + description);
        activity.loadingDialog.hide();
    }

    /**
     * HTTP error statuses are ignored here, so the dialog is hidden only through the other
     * callbacks.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        activity.loadingDialog.hide();
    }
}
