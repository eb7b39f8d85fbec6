/*
 * Keeps each link the page follows inside the same WebView and hides the owning AppWebView's
 * loading dialog once a page finishes or a load error arrives, whichever comes first.
 */
package app.handlers;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritador.project.os.AppWebView;

public class AppWebViewClient extends WebViewClient {
    public final AppWebView webView;

    public AppWebViewClient(AppWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that this callback has handled the URL itself, and the
        // explicit loadUrl call does the actual load.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.webView.loadingDialog.hide();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.webView.loadingDialog.hide();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        this.webView.loadingDialog.hide();
    }

    /**
     * An HTTP error status leaves the loading dialog as it is, so only onPageFinished or the two
     * onReceivedError overloads hide it.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
