/*
 * WebView client for ActivityWebViewPaymentGateway that shows the gateway's loading dialog on
 * every link, loads ordinary links in the same view and passes UPI payment app links to an
 * external app through a chooser. The dialog is hidden when a page finishes, when a load error is
 * reported, or at once for a payment app link.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pritador.project.os.ActivityWebViewPaymentGateway;

public class UpiPaymentWebViewClient extends WebViewClient {
    public final ActivityWebViewPaymentGateway gateway;

    public UpiPaymentWebViewClient(ActivityWebViewPaymentGateway gateway)
    {
        this.gateway = gateway;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        gateway.loadingDialog.hide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(gateway.tag, "Processing webview url click...");
        // Shown for every link; a payment app link hides it again, as no page loads for it.
        gateway.loadingDialog.dialog.show();
        // Payment app schemes are handed to an installed UPI app instead of the WebView
        if (url.startsWith("upi:") || url.startsWith("phonepe:") || url.startsWith("paytmmp:") || url.startsWith("gpay:") || url.startsWith("bhim:")) {
            gateway.loadingDialog.hide();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            Intent chooser = Intent.createChooser(intent, "Pay using");
            // resolveActivity checks the plain intent, not the chooser. When no app can handle it,
            // a toast is shown and true is still returned, so the WebView does not try to open the
            // link.
            if (intent.resolveActivity(gateway.getPackageManager()) != null) {
                // The result comes back to the gateway's onActivityResult under request code 4500.
                gateway.startActivityForResult(chooser, 4500);
                return true;
            } else {
                Toast.makeText(gateway, "No UPI app found! Please Install to Proceed!", Toast.LENGTH_LONG).show();
            }
            return true;
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(gateway.tag, "Error: " + description);
        gateway.loadingDialog.hide();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        gateway.loadingDialog.hide();
    }
}
