/*
 * Keeps live chat navigation inside the WebView and dismisses the activity's loading dialog when a
 * page finishes or a load error is reported.
 */
package app.handlers;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritador.project.os.ActivityWebViewLiveChat;

public class LiveChatWebViewClient extends WebViewClient {
    public final ActivityWebViewLiveChat activity;

    public LiveChatWebViewClient(ActivityWebViewLiveChat activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link inside this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(activity.tag, "Error: " + description);
        activity.loadingDialog.dismiss();
    }

    /**
     * HTTP error statuses are left alone, so in that case the dialog closes only through
     * onPageFinished.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        activity.loadingDialog.dismiss();
    }
}
