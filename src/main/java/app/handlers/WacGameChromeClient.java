/*
 * Shows JavaScript alert() messages from pages in ActivityWacGameWebView as short toasts instead
 * of dialogs.
 */
package app.handlers;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritador.project.os.ActivityWacGameWebView;

public class WacGameChromeClient extends WebChromeClient {
    public final ActivityWacGameWebView view;

    public WacGameChromeClient(ActivityWacGameWebView view) {
        this.view = view;
    }

    @Override
    public boolean onJsAlert(WebView w, String url, String msg, JsResult res) {
        Toast.makeText(this.view, msg, Toast.LENGTH_SHORT).show();
        // Calling confirm() and returning true lets the page's script carry on and suppresses the
        // default alert dialog.
        res.confirm();
        return true;
    }
}
