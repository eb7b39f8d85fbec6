/*
 * Turns JavaScript alert() calls from the LotteryActivity web view into short toasts. Confirming
 * the JsResult and returning true tells WebView the alert was handled, so no native dialog appears
 * and the page's script continues.
 */
package app.handlers;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritador.project.os.LotteryActivity;

public class LotteryWebChromeClient extends WebChromeClient {
    public final LotteryActivity activity;

    public LotteryWebChromeClient(LotteryActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        result.confirm();
        return true;
    }
}
