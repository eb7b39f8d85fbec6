// Backend stand-in: the start (version, maintenance, download) and the settings the landing and sign-in screens read. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * check-version, app-maintenance-mode, app-download (SplashScreen), topmenu-tabs, contact-number,
 * app-screen (MainActivity, Sign_Up), notification-popup (the bonus popup of Sign_Up and of the
 * dashboard after a sign-in), terms-condition, withdrawal-limit (Sign_in's password length).
 * Answers come from the operator settings in {@link State}.
 */
final class AppRoutes {
    private AppRoutes() {
    }

    static void register(Backend b) {
        b.route("check-version", Request.Body.ENC, AppRoutes::checkVersion);
        b.route("app-maintenance-mode", Request.Body.ENC, AppRoutes::maintenance);
        b.route("app-download", Request.Body.ENC, AppRoutes::download);
        b.route("topmenu-tabs", Request.Body.ENC, AppRoutes::topMenuTabs);
        b.route("contact-number", Request.Body.ENC, AppRoutes::contactNumber);
        b.route("app-screen", Request.Body.ENC, AppRoutes::appScreen);
        b.route("notification-popup", Request.Body.ENC, AppRoutes::notificationPopup);
        b.route("terms-condition", Request.Body.NONE, AppRoutes::terms);
        b.route("withdrawal-limit", Request.Body.NONE, AppRoutes::withdrawalLimit);
        // the build app-download names: an empty APK (zip) archive, enough for the download and hand-over
        b.file("app-release.apk", Reply.bytes("application/vnd.android.package-archive",
                new byte[]{0x50, 0x4B, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
    }

    /** {Code:200, data:{version, update}}: update is 1 when the request names another version. */
    static Reply checkVersion(Request r) {
        State s = r.state;
        JsonObject o = r.ok("SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("version", s.appVersion);
        String sent = r.str("version");
        data.addProperty("update", !sent.isEmpty() && !sent.equals(s.appVersion) ? 1 : 0);
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data:{status:0|1, message}}: status 1 = the app is under maintenance. */
    static Reply maintenance(Request r) {
        State s = r.state;
        JsonObject o = r.ok(s.maintenance ? s.maintenanceMessage : "SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("status", s.maintenance ? 1 : 0);
        data.addProperty("message", s.maintenanceMessage);
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data:{version, url}}: where the current build's APK would be downloaded. */
    static Reply download(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("version", r.state.appVersion);
        data.addProperty("url", r.backend.url() + "static/app-release.apk");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** data[] {menuid, status, menu}: 1 call/WhatsApp, 2 feedback, 3 live chat, 4 telegram, 5 drawer, 6 live result. */
    static Reply topMenuTabs(Request r) {
        String[] labels = {"WhatsApp", "Feedback", "Live Chat", "Telegram", "Menu", "Live Result"};
        JsonArray data = new JsonArray();
        for (int i = 0; i < labels.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("menuid", i + 1);
            item.addProperty("status", 1);
            item.addProperty("menu", labels[i]);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data:{whatsApp, telegram}} */
    static Reply contactNumber(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("whatsApp", r.state.whatsApp);
        data.addProperty("telegram", r.state.telegram);
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, screen_link}: the landing background, an image the stand-in serves. */
    static Reply appScreen(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("screen_link", r.backend.url() + "static/screen.png");
        return Reply.encrypted(o);
    }

    /** {Code:200, data[] {banner_url, image_url, status, notification}}: one entry per held banner. */
    static Reply notificationPopup(Request r) {
        JsonArray data = new JsonArray();
        for (String banner : r.state.bonusBanners) {
            JsonObject item = new JsonObject();
            item.addProperty("banner_url", banner);
            item.addProperty("image_url", banner);
            item.addProperty("status", 1);
            item.addProperty("notification", "");
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** R3: the terms as encrypted HTML text, not JSON. */
    static Reply terms(Request r) {
        return Reply.encryptedText("<html><body><h3>Terms &amp; Conditions</h3>"
                + "<p>You must be 18 or older to use this app.</p>"
                + "<p>One account per person and per device.</p>"
                + "<p>Withdrawals go only to a bank account in the account holder's name.</p>"
                + "</body></html>");
    }

    /** {Code:200, data:{passwordltd, minamt, maxamt, panamt, manualutrltd}} */
    static Reply withdrawalLimit(Request r) {
        State s = r.state;
        JsonObject o = r.ok("SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("passwordltd", s.passwordLimit);
        data.addProperty("minamt", s.withdrawMin);
        data.addProperty("maxamt", s.withdrawMax);
        data.addProperty("panamt", s.panAmount);
        data.addProperty("manualutrltd", s.utrLength);
        o.add("data", data);
        return Reply.encrypted(o);
    }
}
