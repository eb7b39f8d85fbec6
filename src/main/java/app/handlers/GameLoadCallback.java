/*
 * Retrofit callback for a game-launch request from ActivityWacGameWebView. The response body is
 * decrypted with the given AesCipher, parsed as JSON, and turned into a URL loaded into the
 * activity's webView. gameType picks the branch: "softgame" builds the URL from a checked token,
 * and any other value uses the response's url field. Decrypt or parse errors and network failures
 * hide the progress dialog and show a network error.
 */
package app.handlers;

import android.widget.Toast;
import com.pritador.project.os.ActivityWacGameWebView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;

public class GameLoadCallback implements Callback<String> {
    public final ActivityWacGameWebView activity;
    public final AesCipher cipher;
    public final String gameType;
    public GameLoadCallback(ActivityWacGameWebView activity, AesCipher cipher, String gameType) {
        this.activity = activity;
        this.cipher = cipher;
        this.gameType = gameType;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        activity.progressHelper.hide();
        // A non-2xx or empty response only hides the progress dialog; no message is shown and
        // nothing loads.
        if (response.isSuccessful() && response.body() != null) {
            try {
                JSONObject root = new JSONObject(cipher.decrypt(response.body()).trim());
                // A macid that differs, ignoring case, from this device's value posts
                // MacIdMismatchEvent on the default EventBus, and loading still goes on.
                if (!root.optString("macid").equalsIgnoreCase(AppUtils.getMacId(activity))) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                // The dialog is shown again to cover the page load; the rejected-token path below
                // hides it again.
                activity.progressHelper.dialog.show();
                String url;
                if ("softgame".equalsIgnoreCase(gameType)) {
                    String token = root.getString("token");
                    // Code 203, or a token that AppUtils.isValidToken rejects, ends here: the
                    // server's message is shown as a long toast and no page is loaded.
                    if (root.getInt("Code") == 203 || !AppUtils.isValidToken(token)) {
                        activity.progressHelper.hide();
                        AppUtils.showToast(activity, root.getString("message"), Toast.LENGTH_LONG);
                        return;
                    }
                    url = "https://admin.gamehub.example/gameiframe.php?token=" + token;
                    activity.webView.loadUrl(url);
                } else {
                    url = root.optString("url");
                    String bazarName = activity.getIntent().getStringExtra("bazar");
                    if (bazarName != null && bazarName.equals("Worli-Instant")) {
                        // For the Worli-Instant bazar, everything from the first "app=" on is
                        // replaced, so "...&app=X" becomes "...&app=LM". A url with no "app="
                        // makes substring throw, and the catch below handles it.
                        url = url.substring(0, url.indexOf("app=")) + "app=LM";
                    }
                    activity.webView.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.progressHelper.hide();
                AppUtils.showNetworkError(activity);
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.progressHelper.hide();
        AppUtils.showNetworkError(activity);
    }
}
