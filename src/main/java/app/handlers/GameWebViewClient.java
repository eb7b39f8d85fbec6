/*
 * WebViewClient for ActivityWacGameWebView that keeps every navigation inside the same WebView. It
 * hides the activity's progress dialog when a page finishes or when either onReceivedError
 * overload reports a load error.
 */
package app.handlers;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritador.project.os.ActivityWacGameWebView;

public class GameWebViewClient extends WebViewClient {
    public final ActivityWacGameWebView activity;
    public GameWebViewClient(ActivityWacGameWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true means this view handles the link itself, instead
        // of the system handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressHelper.hide();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        activity.progressHelper.hide();
    }

    /**
     * HTTP error responses are ignored, so hiding the dialog is left to onPageFinished.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.progressHelper.hide();
    }
}
