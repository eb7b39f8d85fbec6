/*
 * Tests the single-session rule on the app's socket. When the signed-in account logs in with
 * another device id, the open dashboard finishes with a session-expired toast, Sign_in starts and
 * the stored emp id is cleared. signInOnAnotherPhone posts an encrypted login straight through the
 * app's ApiService, so the backend sees a second phone without any UI. A first account is signed
 * in only to supply a different user's credentials, whose login must leave the current session
 * running.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.Device.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.network.ServiceLocator;
import app.socket.SocketHolder;
import io.socket.emitter.Emitter;
import utils.AppUtils;

/**
 * The app's socket (MyApplication, SocketHolder) and the single-session watch BaseActivity
 * keeps on it (TokenCheckCallback, SessionExpiredRunnable).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSocketTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** The user signs in with the app on another phone (its own device id), moving the session there. */
    private void signInOnAnotherPhone(String username, String password) throws Exception {
        // Each field is encrypted with AesCipher and trimmed before going into the JSON body.
        // Requiring HTTP 200 makes a failed login fail here, not later as a timeout.
        AesCipher cipher = new AesCipher();
        JSONObject login = new JSONObject()
                .put("username", cipher.encrypt(username).trim())
                .put("password", cipher.encrypt(password).trim())
                .put("version", cipher.encrypt("1.6").trim())
                .put("macid", cipher.encrypt("0a1b2c3d4e5f6071").trim())
                .put("status", cipher.encrypt("Yes").trim());
        assertEquals(200, ServiceLocator.getClient().create(ApiService.class).login(login.toString()).execute().code());
    }

    @Test
    public void aLoginOnAnotherPhoneLogsOutTheSessionItReplaced() throws Exception {
        // The credentials of this first account are kept, because the second signIn puts the
        // dashboard's own account into device.username and device.password.
        device.signIn();
        String otherUser = device.username;
        String otherPassword = device.password;
        ActivityDashboard dashboard = device.signIn();
        // At least one app socket must be connected before any login, or the checkToken events
        // would have no app to reach.
        waitFor(() -> device.backend.socket().appSockets() > 0);

        // another user's login, heard on the socket after the screen's own watch, leaves this session alone
        List<String> heard = new CopyOnWriteArrayList<>();
        // Records the dp_id of each checkToken event. The payload's data.msg field is itself a
        // JSON string, so it is parsed twice. Bad JSON throws, which surfaces the error instead of
        // leaving the wait to time out.
        Emitter.Listener listener = args -> {
            try {
                heard.add(new JSONObject(new JSONObject(args[0].toString()).getJSONObject("data").getString("msg")).getString("dp_id"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
        // Because this listener is added after the dashboard's, hearing the other user's dp_id
        // means the dashboard has already handled the same event. That makes the isFinishing check
        // below meaningful.
        SocketHolder.socket.on("checkToken", listener);
        try {
            signInOnAnotherPhone(otherUser, otherPassword);
            waitFor(() -> heard.contains(device.backend.dpId(otherUser)));
            assertFalse(dashboard.isFinishing());
        } finally {
            // Removed in finally so the listener neither runs during the second login nor outlives
            // a failed assertion.
            SocketHolder.socket.off("checkToken", listener);
        }

        // This login is for the dashboard's own account, so its session moves to the other phone
        // and the dashboard must finish.
        signInOnAnotherPhone(device.username, device.password);
        waitFor(dashboard::isFinishing);
        assertEquals("Your session is expired", ShadowToast.getTextOfLatestToast());
        waitForStart(Sign_in.class);
        // Signing out cleared the stored sp_emp_id.
        assertNull(AppUtils.getPrefs(dashboard).getString("sp_emp_id", null));
    }
}
