// Backend stand-in: the dashboard (home screen, wallets, bonus wallet) and the history menus. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HomeFragment: livechat-show-hide (its menu entries), show-hide-tutorials, tv-holiday-image,
 * scrolling-banner, middle-menus, get-appmsg, iframe-bazar-list, check-account-type,
 * change-decimal, wallet-balance, update-customer-email and bonus-wallet-transfer (the drawer's
 * bonus switch); the history menus' app-history-show-hide. The game tabs' menus are GameRoutes',
 * the deposit methods (payment-show-hide) DepositRoutes'. The catalogue below is what an operator
 * would set up in the real backend's admin panel; wallets are the user's own.
 */
public final class HomeRoutes {
    private HomeRoutes() {
    }

    // --- what an operator sets in the backend's admin panel (for the tests and the start command) ---

    /** The bonus each new customer finds in the bonus wallet, e.g. "100" (State.signupBonus). */
    public static void setSignupBonus(Backend b, String amount) {
        synchronized (b.state) {
            b.state.signupBonus = new BigDecimal(amount);
        }
    }

    /** Closes a customer's account: the backend forgets it, and with it the wallets. */
    public static void closeAccount(Backend b, String login) {
        synchronized (b.state) {
            User u = b.state.userByLogin(login);
            if (u != null)
                b.state.users.remove(u.dpId);
        }
    }

    /** Shown home tabs, in the order HomeFragment reads them (middle-menus). */
    private static final Map<String, String> MIDDLE_MENUS = new LinkedHashMap<>();

    static {
        for (String tab : new String[]{"Satta", "Exchange", "Casino", "Slots", "Matka", "Lottery"})
            MIDDLE_MENUS.put(tab, "1");
    }

    /** The notice in the home marquee (HTML). */
    private static final String APP_MESSAGE = "<b>Welcome!</b> Results are declared on time, every day.";

    /** Home banners: banner path (under the app's image host), metadata, urlparameters. */
    private static final String[][] BANNERS = {
            {"uploads/banner/exchange.png", "Exchange", ""},
            {"uploads/banner/casino.png", "Casino", ""},
            {"uploads/banner/lottery.png", "Lottery", ""},
            {"uploads/banner/wac.png", "Wac", "{\"game\":\"bingo\"}"},
            {"uploads/banner/ssg.png", "SSG", "{\"id\":\"1\",\"parent\":\"1\",\"provider\":\"ssg\"}"},
    };

    /** Regular bazars: name, open, close, result, id, days open, live-TV text, holiday text, has TV, has holiday. */
    private static final Object[][] MARKETS = {
            {"Kalyan", "15:45:00", "17:45:00", "123-68-459", 1, "Live TV", "", 1, 0},
            {"Milan Day", "15:00:00", "17:00:00", "***-**-***", 2, "Live TV", "", 1, 0},
            {"Main Bazar", "21:35:00", "23:59:00", "***-**-***", 3, "", "Sunday holiday", 0, 1},
    };
    private static final List<String> MARKET_DAYS = List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");

    /** History menu tabs by id 1..10. */
    private static final String[] HISTORY_TABS = {"Live Games History", "Regular Bazar History", "King Bazar History",
            "Starline History", "Exchange History", "Lottery History", "Deposit Request", "Withdraw Request",
            "Account Statement", "Instant Worli History"};

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOQs6mAIwbiOABP4w0h8tEiXQAAAABJRU5ErkJggg==");

    static void register(Backend b) {
        b.route("livechat-show-hide", Request.Body.NONE, AppRoutes::topMenuTabs);
        b.route("show-hide-tutorials", Request.Body.NONE, HomeRoutes::showTutorials);
        b.route("tv-holiday-image", Request.Body.ENC, HomeRoutes::tvHolidayImage);
        b.route("scrolling-banner", Request.Body.NONE, HomeRoutes::banners);
        b.route("middle-menus", Request.Body.NONE, HomeRoutes::middleMenus);
        b.route("get-appmsg", Request.Body.ENC, HomeRoutes::appMessage);
        b.route("iframe-bazar-list", Request.Body.ENC, HomeRoutes::markets);
        b.route("check-account-type", Request.Body.ENC, HomeRoutes::accountType);
        b.route("change-decimal", Request.Body.ENC, HomeRoutes::changeDecimal);
        b.route("wallet-balance", Request.Body.ENC, HomeRoutes::walletBalance);
        b.route("update-customer-email", Request.Body.ENC, HomeRoutes::updateEmail);
        b.route("bonus-wallet-transfer", Request.Body.ENC, HomeRoutes::bonusTransfer);
        b.route("app-history-show-hide", Request.Body.NONE, HomeRoutes::historyTabs);
        for (String image : new String[]{"tv.png", "holiday.png", "history.png"})
            b.file(image, Reply.bytes("image/png", PNG));
    }

    /** {Code:200, data:{status}}: 1 = the tutorials entry is shown. */
    static Reply showTutorials(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data:{tv_url, holiday_url}}: the live-TV and holiday icons the stand-in serves. */
    static Reply tvHolidayImage(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        JsonObject data = new JsonObject();
        data.addProperty("tv_url", r.backend.url() + "static/tv.png");
        data.addProperty("holiday_url", r.backend.url() + "static/holiday.png");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data[] {banner, metadata, urlparameters, status}} */
    static Reply banners(Request r) {
        JsonArray data = new JsonArray();
        for (String[] banner : BANNERS) {
            JsonObject item = new JsonObject();
            item.addProperty("banner", banner[0]);
            item.addProperty("metadata", banner[1]);
            item.addProperty("urlparameters", banner[2]);
            item.addProperty("status", 1);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, middlemenus:{Satta, Exchange, Casino, Slots, Matka, Lottery: "1"|"0"}} */
    static Reply middleMenus(Request r) {
        JsonObject menus = new JsonObject();
        for (Map.Entry<String, String> e : MIDDLE_MENUS.entrySet())
            menus.addProperty(e.getKey(), e.getValue());
        JsonObject o = r.ok("SUCCESS!");
        o.add("middlemenus", menus);
        return Reply.encrypted(o);
    }

    /** {Code:200, app_msg} */
    static Reply appMessage(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("app_msg", APP_MESSAGE);
        return Reply.encrypted(o);
    }

    /**
     * {Code:200, marketList[] {bazar_name, open_time, close_time, result, bazar_id, oD[], cD[],
     * text1, text2, icon_status1, icon_status2, time_status}}: oD and cD are the days a bazar
     * opens and closes on.
     */
    static Reply markets(Request r) {
        JsonArray list = new JsonArray();
        for (Object[] m : MARKETS) {
            JsonObject item = new JsonObject();
            item.addProperty("bazar_name", (String) m[0]);
            item.addProperty("open_time", (String) m[1]);
            item.addProperty("close_time", (String) m[2]);
            item.addProperty("result", (String) m[3]);
            item.addProperty("bazar_id", (Integer) m[4]);
            JsonArray days = new JsonArray();
            MARKET_DAYS.forEach(days::add);
            item.add("oD", days);
            item.add("cD", days.deepCopy());
            item.addProperty("text1", (String) m[5]);
            item.addProperty("text2", (String) m[6]);
            item.addProperty("icon_status1", (Integer) m[7]);
            item.addProperty("icon_status2", (Integer) m[8]);
            item.addProperty("time_status", 1);
            list.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("marketList", list);
        return Reply.encrypted(o);
    }

    /**
     * {Code, macid, acount_type}: the type the operator gave the customer (1 unless set, see
     * GameRoutes.setAccountType), 0 (Code 203) for an unknown dp_id.
     */
    static Reply accountType(Request r) {
        User u = r.user();
        JsonObject o = u == null ? r.head(203, "User Not Found!") : r.ok("SUCCESS!");
        o.addProperty("acount_type", u == null ? 0 : r.state.games.accountTypes.getOrDefault(u.dpId, 1));
        return Reply.encrypted(o);
    }

    /** {Code:200, macid, blockmsg:""}: the app checks the macid; no withdrawal block is set. */
    static Reply changeDecimal(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("blockmsg", "");
        return Reply.encrypted(o);
    }

    /**
     * {Code:"200", macid, data, main, bonus, empid}: data is the playable (main) balance. An
     * unknown dp_id has no wallet: data, main and bonus are empty.
     */
    static Reply walletBalance(Request r) {
        User u = r.user();
        JsonObject o = r.ok(u == null ? "Wallet Not Found!" : "SUCCESS!");
        o.addProperty("Code", "200");
        o.addProperty("data", u == null ? "" : u.wallet.toPlainString());
        o.addProperty("main", u == null ? "" : u.wallet.toPlainString());
        o.addProperty("bonus", u == null ? "" : u.bonusWallet.toPlainString());
        o.addProperty("empid", u == null ? "" : u.empid);
        return Reply.encrypted(o);
    }

    /**
     * Stores the customer's e-mail; {Code:200, macid}. The app sends its Google account's e-mail,
     * which nothing on the phone has set yet (no email key): the e-mail from sign-up stays.
     */
    static Reply updateEmail(Request r) {
        User u = r.user();
        if (u == null)
            return Reply.encrypted(r.head(203, "User Not Found!"));
        if (!r.str("email").isEmpty())
            u.email = r.str("email");
        return Reply.encrypted(r.ok("Email Updated Successfully"));
    }

    /**
     * Moves amount from the bonus wallet to the main wallet (the statement lists it as "Bonus"):
     * code 200 when done, 201 when there is nothing to move, 202 when the amount is more than the
     * bonus wallet holds.
     */
    static Reply bonusTransfer(Request r) {
        User u = r.user();
        if (u == null)
            return Reply.encrypted(r.head(203, "User Not Found!"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("amount"));
        } catch (NumberFormatException e) {
            return Reply.encrypted(r.head(201, "Invalid Amount!"));
        }
        if (amount.signum() <= 0)
            return Reply.encrypted(r.head(201, "No Bonus Amount To Transfer!"));
        if (amount.compareTo(u.bonusWallet) > 0)
            return Reply.encrypted(r.head(202, "Amount Is More Than Your Bonus Wallet!"));
        u.bonusWallet = u.bonusWallet.subtract(amount);
        r.state.credit(u, "Bonus", "", amount);
        return Reply.encrypted(r.ok("Bonus Amount Transferred To Main Wallet Successfully"));
    }

    /** {Code:200, data[] {id 1..10, status, tabname, image}} */
    static Reply historyTabs(Request r) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < HISTORY_TABS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("status", 1);
            item.addProperty("tabname", HISTORY_TABS[i]);
            item.addProperty("image", r.backend.url() + "static/history.png");
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }
}
