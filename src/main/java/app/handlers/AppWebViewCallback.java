/*
 * Handles the reply for AppWebView. It decrypts the body into a JSON object, posts a
 * MacIdMismatchEvent when the returned macid differs from this device's id, then hides the UPI
 * button, reopens the loading dialog and loads the returned url; a closes the dialog and shows the
 * app error.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.AppWebView;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class AppWebViewCallback implements d_2<String> {
    public final AppWebView webView;
    public final AesCipher decoder;

    public AppWebViewCallback(AppWebView webView, AesCipher decoder) {
        this.webView = webView;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        webView.loadingDialog.dismiss();
        if (response.a()) {
            String body = response.b;
            if (body == null) {
                return;
            }
            try {
                String content = decoder.decrypt(body).trim();
                JSONObject payload = new JSONObject(content);
                // optString gives an empty string when macid is missing, and that value is
                // compared like any other id.
                String macid = payload.optString("macid");
                // Post an event when the server's device id differs from this device's
                if (!macid.equalsIgnoreCase(AppUtils.getMacId(webView))) {
                    // Posting the event does not stop the flow; the URL below still loads.
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                // A missing url key gives an empty string, which is still handed to loadUrl.
                String url = payload.optString("url");
                webView.goToUpiView.setVisibility(View.GONE);
                // The dialog closed at the top is shown again while the page loads; this class
                // does not close it again.
                webView.loadingDialog.dialog.show();
                webView.webView.loadUrl(url);
            } catch (Exception e) {
                // A decrypt or JSON failure skips the URL load and is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        webView.loadingDialog.dismiss();
        AppUtils.showError(webView);
    }
}
