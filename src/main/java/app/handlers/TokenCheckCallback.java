/*
 * Socket event listener that ends the session when the server reports a different login token for
 * the user saved on this device. The payload's "data" object carries a "msg" string that is itself
 * JSON holding "token" and "dp_id", which are compared with "sp_login_token" and "sp_emp_id" in
 * preferences.
 */
package app.handlers;

import com.pritador.project.os.BaseActivity;

import org.json.JSONObject;

import io.socket.emitter.Emitter;
import s1.PrefsStore;
import utils.AppUtils;

public final class TokenCheckCallback implements Emitter.Listener {
    public final BaseActivity activity;
    public TokenCheckCallback(BaseActivity activity){this.activity=activity;}

    @Override public final void call(Object... result) {
        BaseActivity act = this.activity;
        // Only the first argument is read; a missing key or malformed JSON throws and is just
        // logged.
        if (result[0] != null) {
            try {
                JSONObject json = new JSONObject(result[0].toString()).getJSONObject("data");
                JSONObject msgJson = new JSONObject(json.getString("msg"));
                String currentToken = msgJson.getString("token");
                String empId = msgJson.getString("dp_id");

                PrefsStore prefs = AppUtils.getPrefs(act);
                String saved = prefs.getString("sp_emp_id", null);
                String savedToken = prefs.getString("sp_login_token", null);

                // same user logged in elsewhere with a newer token
                if (saved != null && saved.equals(empId) && savedToken != null && !savedToken.equals(currentToken)) {
                    // The listener may be called off the main thread, so the session-expired work
                    // is posted to it with runOnUiThread.
                    act.runOnUiThread(new SessionExpiredRunnable(act));
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
