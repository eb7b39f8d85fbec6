/*
 * Replaces the WebView's JavaScript alert dialog in SportsBookActivity with a short Toast.
 */
package app.handlers;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritador.project.os.SportsBookActivity;

/**
 * WebChromeClient for SportsBookActivity.
 * Shows JavaScript alerts as a Toast.
 */
public class SportsBookChromeClient extends WebChromeClient {

    public final SportsBookActivity activity;

    public SportsBookChromeClient(SportsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // confirm() unblocks the page script waiting on alert(). Returning true below stops the
        // WebView from showing its own dialog.
        result.confirm();
        return true;
    }
}
