// Backend stand-in: the dashboard (home screen, its game tabs, wallets) and the history menu. Not the real backend; for the tests and the start command.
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
 * scrolling-banner, middle-menus, get-appmsg, iframe-bazar-list, payment-show-hide,
 * check-account-type, change-decimal, wallet-balance, update-customer-email and
 * bonus-wallet-transfer (the drawer's bonus switch); the game tabs: ssg-selection, sports-bets,
 * list-of-markets, mainmenu-tabs, worli-table-timings, get-providers; the exchange tile's
 * exchange-show-hide; the history menus' app-history-show-hide. The catalogue below is what an
 * operator would set up in the real backend's admin panel; wallets are the user's own.
 */
final class HomeRoutes {
    private HomeRoutes() {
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

    /** Deposit methods (payment-show-hide): 1 automatic, 2 manual, 3 instant, 4 scanner. */
    private static final String[] PAYMENT_TYPES = {"Automatic", "Manual", "Instant", "Scanner"};

    /** Game menus (ssg-selection, mainmenu-tabs): id, menu, submenu, gameId, gameType. */
    private static final Object[][] GAME_MENUS = {
            {1, "Top\r\nGames", "casino", 4, 1},
            {2, "Live Table\r\nGames", "casino", 6, 1},
            {3, "Live Table\r\nSSG", "ssg", 0, 0},
            {4, "Slots", "slots", 5, 2},
            {12, "Worli Matka\r\nLobby", "matka", 12, 1},
    };

    /**
     * What get-providers lists per gameId: for gameType 2 the game providers (reply type "0"),
     * otherwise the tables and games themselves. Each: id, name, provider, kind.
     */
    private static final Map<Integer, String[][]> PROVIDERS = Map.of(
            4, new String[][]{{"101", "Andar Bahar", "ezugi", "table"}, {"102", "Teen Patti", "ezugi", "table"}},
            6, new String[][]{{"111", "Roulette", "evolution", "table"}, {"112", "Baccarat", "evolution", "table"}},
            5, new String[][]{{"201", "PG Soft", "pgsoft", "slots"}, {"202", "Pragmatic Play", "pragmatic", "slots"}},
            12, new String[][]{{"301", "Red-Table", "worli", "table"}, {"302", "Blue-Table", "worli", "table"}, {"303", "Golden-Table", "worli", "table"}});

    /** Opening hours of the timed Worli Matka tables. */
    private static final String[][] TABLE_TIMES = {{"Blue-Table", "10:00:00", "22:00:00"}, {"Golden-Table", "18:00:00", "23:59:00"}};

    private static final String[] SPORTS = {"AB Exchange", "Sports Exchange"};
    private static final String[] SATTA = {"King Bazar", "Regular\nBazar", "Starline\nBazar"};
    private static final String[] EXCHANGES = {"Jetfair", "Falcon"};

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
        b.route("payment-show-hide", Request.Body.ENC, HomeRoutes::paymentShowHide);
        b.route("check-account-type", Request.Body.ENC, HomeRoutes::accountType);
        b.route("change-decimal", Request.Body.ENC, HomeRoutes::changeDecimal);
        b.route("wallet-balance", Request.Body.ENC, HomeRoutes::walletBalance);
        b.route("update-customer-email", Request.Body.ENC, HomeRoutes::updateEmail);
        b.route("bonus-wallet-transfer", Request.Body.ENC, HomeRoutes::bonusTransfer);
        b.route("ssg-selection", Request.Body.NONE, HomeRoutes::gameMenus);
        b.route("mainmenu-tabs", Request.Body.NONE, HomeRoutes::gameMenus);
        b.route("sports-bets", Request.Body.NONE, r -> menuList(r, SPORTS, "menu"));
        b.route("list-of-markets", Request.Body.NONE, r -> menuList(r, SATTA, "menu"));
        b.route("exchange-show-hide", Request.Body.NONE, r -> menuList(r, EXCHANGES, "tabname"));
        b.route("worli-table-timings", Request.Body.NONE, HomeRoutes::tableTimes);
        b.route("get-providers", Request.Body.ENC, HomeRoutes::providers);
        b.route("app-history-show-hide", Request.Body.NONE, HomeRoutes::historyTabs);
        for (String image : new String[]{"tv.png", "holiday.png", "history.png", "game.png"})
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

    /** {Code:200, data[] {id, status, paymenttype}}: every deposit method is offered. */
    static Reply paymentShowHide(Request r) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < PAYMENT_TYPES.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("status", 1);
            item.addProperty("paymenttype", PAYMENT_TYPES[i]);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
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

    /** Stores the customer's e-mail; {Code:200, macid}. */
    static Reply updateEmail(Request r) {
        User u = r.user();
        if (u == null)
            return Reply.encrypted(r.head(203, "User Not Found!"));
        u.email = r.str("email");
        return Reply.encrypted(r.ok("Email Updated Successfully"));
    }

    /**
     * Moves amount from the bonus wallet to the main wallet: code 200 when done, 201 when there is
     * nothing to move, 202 when the amount is more than the bonus wallet holds.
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
        u.wallet = u.wallet.add(amount);
        return Reply.encrypted(r.ok("Bonus Amount Transferred To Main Wallet Successfully"));
    }

    /** {Code:200, data[] {id, menu, submenu, gameId, gameType, status}} */
    static Reply gameMenus(Request r) {
        JsonArray data = new JsonArray();
        for (Object[] m : GAME_MENUS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", (Integer) m[0]);
            item.addProperty("menu", (String) m[1]);
            item.addProperty("submenu", (String) m[2]);
            item.addProperty("gameId", (Integer) m[3]);
            item.addProperty("gameType", (Integer) m[4]);
            item.addProperty("status", 1);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data[] {key: name, status:1}} for a plain list of shown menu entries. */
    static Reply menuList(Request r, String[] names, String key) {
        JsonArray data = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty(key, name);
            item.addProperty("status", 1);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data[] {name, starttime, endtime}} */
    static Reply tableTimes(Request r) {
        JsonArray data = new JsonArray();
        for (String[] t : TABLE_TIMES) {
            JsonObject item = new JsonObject();
            item.addProperty("name", t[0]);
            item.addProperty("starttime", t[1]);
            item.addProperty("endtime", t[2]);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /**
     * {Code:200, type, list[]} for {id: gameId, type: gameType}: type "0" lists providers
     * (gameType 2), else the games; each entry carries the keys of both shapes. An unknown gameId
     * gets an empty list.
     */
    static Reply providers(Request r) {
        int gameId = Integer.parseInt(r.str("id").isEmpty() ? "0" : r.str("id"));
        boolean providers = "2".equals(r.str("type"));
        JsonArray list = new JsonArray();
        for (String[] p : PROVIDERS.getOrDefault(gameId, new String[0][])) {
            JsonObject item = new JsonObject();
            item.addProperty("id", p[0]);
            item.addProperty("provider_id", p[2]);
            item.addProperty("name", p[1]);
            item.addProperty("provider", p[2]);
            item.addProperty("type", p[3]);
            item.addProperty("parent", String.valueOf(gameId));
            item.addProperty("image", r.backend.url() + "static/game.png");
            item.addProperty("provider_image", r.backend.url() + "static/game.png");
            item.addProperty("imageurl", r.backend.url() + "static/game.png");
            item.addProperty("result", "");
            item.addProperty("system", "wac");
            item.addProperty("status", 1);
            list.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("type", providers ? "0" : "1");
        o.add("list", list);
        return Reply.encrypted(o);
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
