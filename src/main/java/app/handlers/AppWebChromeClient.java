/*
 * Turns each JavaScript alert from a WebView into a short toast on the AppWebView and confirms the
 * alert at once.
 */
package app.handlers;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritador.project.os.AppWebView;

public class AppWebChromeClient extends WebChromeClient {
    public final AppWebView view;

    public AppWebChromeClient(AppWebView view) {
        this.view = view;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // this.view is the AppWebView field used as the toast's context, not the WebView parameter
        // of the same name.
        Toast.makeText(this.view, message, Toast.LENGTH_SHORT).show();
        // Confirming before returning true lets the page's script continue, because no alert
        // dialog is ever shown for the user to dismiss.
        result.confirm();
        return true;
    }
}
