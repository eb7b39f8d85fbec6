/*
 * Replaces the WebView's JavaScript alert dialog on the payment gateway screen with a short Toast.
 */
package app.handlers;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

/**
 * WebChromeClient for ActivityWebViewPaymentGateway.
 * Shows JavaScript alerts as a Toast.
 */
public class PaymentGatewayChromeClient extends WebChromeClient {

    public final ActivityWebViewPaymentGateway gateway;

    public PaymentGatewayChromeClient(ActivityWebViewPaymentGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(gateway, message, Toast.LENGTH_SHORT).show();
        // confirm() releases the page script that is blocked on alert(). Without it, that script
        // would stay waiting.
        result.confirm();
        // Returning true tells the WebView the alert was handled, so it shows no dialog of its
        // own.
        return true;
    }
}
