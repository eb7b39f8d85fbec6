package com.pritador.project.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import utils.AppUtils;

/**
 * The web game pages' part in the tests, as the SMS gateway's and the push host's parts are played
 * in Device: the bazar, King Bazar, Starline, casino, exchange, lottery and Instant Worli pages the
 * app opens in its WebViews can't load here, so a test places and settles bets as such a page
 * would, through the stand-in's game-page-bet with the signed-in app's bearer token. The money
 * comes from a deposit made through the app's own UPI screen ({@link #deposit}).
 */
public final class GamePage {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private GamePage() {
    }

    /**
     * The user pays amount into the wallet through OurUpiActivity, the UPI app reporting success,
     * and taps Ok on the app's answer; returns the dashboard the app goes back to.
     */
    static ActivityDashboard deposit(Device device, String amount) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OurUpiActivity.class)
                .putExtra("AMOUNT", amount).putExtra("UPI_ID", "sampleapppay@hdfcbank")
                .putExtra("MERCHANT_CODE", "5816").putExtra("NAME", "Sample App").putExtra("NOTE", "Wallet deposit");
        OurUpiActivity upi = Robolectric.buildActivity(OurUpiActivity.class, intent).setup().get();
        String before = device.backend.wallet(device.username);
        Device.waitFor(() -> device.backend.calls("user-address-details") > 0 && device.backend.inFlight() == 0);
        Device.type(upi, "firstname", "Ravi");
        Device.type(upi, "lastname", "Kumar");
        Device.type(upi, "email", device.username + "@example.com");
        Device.type(upi, "mobile", device.mobile);
        Device.type(upi, "city", "Mumbai");
        Device.type(upi, "state", "Maharashtra");
        Device.type(upi, "address", "Fort");
        Device.type(upi, "postcode", "400001");
        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        Device.tap(upi, "deposit_money");
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotEquals(before, device.backend.wallet(device.username));
        return Device.next(ActivityDashboard.class);
    }

    /** Places a bet of this kind ("regular", "king", ...) as its game page would; returns the bet id. */
    public static String bet(Device device, String kind, String market, String game, String gameType, String number, String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("market", market);
        o.addProperty("game", game);
        o.addProperty("game_type", gameType);
        o.addProperty("number", number);
        o.addProperty("amount", amount);
        JsonObject reply = call(device, o);
        assertEquals(reply.toString(), 200, reply.get("Code").getAsInt());
        return reply.get("bet_id").getAsString();
    }

    /** The page reports the bet's result: "win", "lose" or "cancel". */
    public static void settle(Device device, String betId, String result, String winning, String commission) {
        JsonObject o = new JsonObject();
        o.addProperty("bet_id", betId);
        o.addProperty("result", result);
        o.addProperty("winning", winning);
        o.addProperty("commission", commission);
        JsonObject reply = call(device, o);
        assertEquals(reply.toString(), 200, reply.get("Code").getAsInt());
    }

    static JsonObject call(Device device, JsonObject body) {
        Context app = ApplicationProvider.getApplicationContext();
        String token = AppUtils.getPrefs(app).getString("sp_bearer_token", null);
        Request request = new Request.Builder().url(device.backend.url() + "index.php/fbapi/game-page-bet")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
