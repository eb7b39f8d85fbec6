// Backend stand-in: the game lobbies, providers, game lists and launch URLs, sports and lottery links, bhav and result sites. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ssg-selection, mainmenu-tabs (CasinoFragment, SlotsFragment, MatkaFragment), list-of-markets
 * (SattaFragment), sports-bets, exchange-show-hide (SportsFragment, SportsBookSelectionActivity),
 * worli-table-timings, get-providers, get-game-list, get-game-launchurl (the casino, slots and
 * matka screens), get-ssg-game-list, fancy-game (ActivityWacSsg, ActivitySsg), jetfair,
 * client-authentication (SportsBookActivity), lottery (LotteryActivity), games-bhav,
 * starline-bhav, king-bazar-bhav (DailyBhav), app-result-sites (LiveResultActivity).
 * The lobbies, providers and games are the operator's catalogue in {@link Games}; the links a
 * signed-in user gets carry a fresh token and name that user.
 */
public final class GameRoutes {
    private GameRoutes() {
    }

    // --- settings an operator makes in the real backend's admin panel (for the tests) ---

    /**
     * Gives the account (by username, mobile or e-mail) the type check-account-type answers: 1 main,
     * 2 bonus; an account of any other type may not play.
     */
    public static void setAccountType(Backend b, String login, int type) {
        synchronized (b.state) {
            b.state.games.accountTypes.put(b.state.userByLogin(login).dpId, type);
        }
    }

    /** Switches a game provider on (1) or off (0) in the lobbies that list it. */
    public static void setProviderStatus(Backend b, String providerId, int status) {
        synchronized (b.state) {
            for (Lobby l : b.state.games.lobbies)
                for (JsonObject p : l.entries)
                    if (providerId.equals(text(p, "provider_id")))
                        p.addProperty("status", status);
        }
    }

    static void register(Backend b) {
        b.route("ssg-selection", Request.Body.NONE, GameRoutes::menu);
        b.route("mainmenu-tabs", Request.Body.NONE, GameRoutes::menu);
        b.route("list-of-markets", Request.Body.NONE, GameRoutes::markets);
        b.route("sports-bets", Request.Body.NONE, GameRoutes::sportsBets);
        b.route("exchange-show-hide", Request.Body.NONE, GameRoutes::exchangeShowHide);
        b.route("worli-table-timings", Request.Body.NONE, GameRoutes::tableTimings);
        b.route("get-providers", Request.Body.ENC, GameRoutes::providers);
        b.route("get-game-list", Request.Body.ENC, GameRoutes::gameList);
        b.route("get-game-launchurl", Request.Body.ENC, GameRoutes::launchUrl);
        b.route("get-ssg-game-list", Request.Body.PLAIN, GameRoutes::ssgGameList);
        b.route("fancy-game", Request.Body.PLAIN, GameRoutes::fancyGame);
        b.route("jetfair", Request.Body.ENC, r -> link(r, "jetfair"));
        b.route("client-authentication", Request.Body.ENC, r -> link(r, "exchange"));
        b.route("lottery", Request.Body.ENC, r -> link(r, "lottery"));
        b.route("games-bhav", Request.Body.ENC, GameRoutes::gamesBhav);
        b.route("starline-bhav", Request.Body.NONE, r -> rates(r, r.state.games.starlineRates));
        b.route("king-bazar-bhav", Request.Body.NONE, r -> rates(r, r.state.games.kingRates));
        b.route("app-result-sites", Request.Body.ENC, GameRoutes::resultSites);
    }

    /** One lobby of the casino menu: its providers ("0") or its tables ("1"). */
    static final class Lobby {
        final int id;
        final String menu;
        final String submenu;
        final int gameId;
        final int gameType;
        final int status;
        final String kind;
        final List<JsonObject> entries = new ArrayList<>();

        Lobby(int id, String menu, String submenu, int gameId, int gameType, int status, String kind) {
            this.id = id;
            this.menu = menu;
            this.submenu = submenu;
            this.gameId = gameId;
            this.gameType = gameType;
            this.status = status;
            this.kind = kind;
        }
    }

    /** The operator's game catalogue and the SSG players registered so far. */
    static final class Games {
        final List<Lobby> lobbies = new ArrayList<>();
        /** provider_id to its games {id, name, type, image, parent, provider}. */
        final Map<String, List<JsonObject>> games = new LinkedHashMap<>();
        /** The live-casino (SSG) tables, listed to a registered player. */
        final List<JsonObject> ssgGames = new ArrayList<>();
        /** dp_id to the registration ActivitySsg / ActivityWacSsg sent. */
        final Map<String, JsonObject> ssgPlayers = new HashMap<>();
        /** dp_id to the account type the operator gave it (setAccountType); 1 when not set. */
        final Map<String, Integer> accountTypes = new HashMap<>();
        final Map<String, String> tableWindows = new LinkedHashMap<>();
        final Map<String, Integer> markets = new LinkedHashMap<>();
        final Map<String, Integer> sportsMenus = new LinkedHashMap<>();
        final Map<String, Integer> exchanges = new LinkedHashMap<>();
        final Map<String, String> gameRates = new LinkedHashMap<>();
        final Map<String, String> starlineRates = new LinkedHashMap<>();
        final Map<String, String> kingRates = new LinkedHashMap<>();
        final Map<String, String> resultSites = new LinkedHashMap<>();

        Games() {
            // gameId and gameType as the home banners name them: Casino 4/1, Matka 12/1
            Lobby top = lobby(new Lobby(1, "Top Games", "top", 4, 1, 1, "0"));
            provider(top, "evolution", "evolution", "wac", 1);
            provider(top, "ezugi", "ezugi", "wac", 1);
            provider(top, "softgame", "softgame", "softgame", 1);
            lobby(new Lobby(3, "Live Casino\r\nSSG", "ssg", 3, 3, 1, "1"));
            Lobby slots = lobby(new Lobby(4, "Slots\r\nLobby", "slots", 5, 2, 1, "0"));
            provider(slots, "pragmaticplay", "pragmaticplay", "wac", 1);
            provider(slots, "spribe", "spribe", "wac", 1);
            provider(slots, "netent", "netent", "wac", 0);
            Lobby worli = lobby(new Lobby(12, "Worli Matka\r\nLobby", "worli", 12, 1, 1, "1"));
            table(worli, "Red-Table");
            table(worli, "Blue-Table");
            table(worli, "Golden-Table");

            game("evolution", "Lightning Roulette", "roulette");
            game("evolution", "Andar Bahar", "andar");
            game("ezugi", "Teen Patti", "teen");
            game("softgame", "Dice Duel", "dice");
            game("pragmaticplay", "Sweet Bonanza", "slot");
            game("spribe", "Aviator", "crash");
            ssgGames.add(item("ssg-1", "Baccarat", "baccarat", "ssg", "ssg"));
            ssgGames.add(item("ssg-2", "Blackjack", "jack", "ssg", "ssg"));

            // Blue opens all day; Golden opens three hours after the stand-in starts, for an hour.
            DateTimeFormatter f = DateTimeFormatter.ofPattern("HH:mm:ss");
            LocalTime now = LocalTime.now();
            tableWindows.put("Blue-Table", "00:00:00-23:59:59");
            tableWindows.put("Golden-Table", now.plusHours(3).format(f) + "-" + now.plusHours(4).format(f));

            markets.put("King Bazar", 1);
            markets.put("Regular\nBazar", 1);
            markets.put("Starline\nBazar", 1);
            sportsMenus.put("AB Exchange", 1);
            sportsMenus.put("Sports Exchange", 1);
            exchanges.put("Jetfair", 1);
            exchanges.put("Falcon", 1);
            gameRates.put("Single Digit", "10 ka 95");
            gameRates.put("Jodi Digit", "10 ka 950");
            gameRates.put("Single Panna", "10 ka 1400");
            gameRates.put("Double Panna", "10 ka 2800");
            gameRates.put("Triple Panna", "10 ka 7000");
            starlineRates.put("Single Digit", "10 ka 95");
            starlineRates.put("Single Panna", "10 ka 1400");
            kingRates.put("Jodi Digit", "10 ka 950");
            kingRates.put("Single Digit", "10 ka 95");
            resultSites.put("Kalyan", "https://results.example/kalyan");
            resultSites.put("Milan Day", "https://results.example/milan-day");
        }

        private Lobby lobby(Lobby l) {
            lobbies.add(l);
            return l;
        }

        private void provider(Lobby l, String providerId, String name, String system, int status) {
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(l.entries.size() + 1));
            p.addProperty("provider_id", providerId);
            p.addProperty("name", name);
            p.addProperty("provider_image", "");
            p.addProperty("result", l.submenu);
            p.addProperty("imageurl", "");
            p.addProperty("system", system);
            p.addProperty("status", status);
            l.entries.add(p);
        }

        private void table(Lobby l, String name) {
            JsonObject t = item("worli-" + (l.entries.size() + 1), name, "table", "worli", "worli");
            t.addProperty("status", 1);
            l.entries.add(t);
        }

        private void game(String providerId, String name, String type) {
            List<JsonObject> list = games.computeIfAbsent(providerId, k -> new ArrayList<>());
            list.add(item(providerId + "-" + (list.size() + 1), name, type, providerId, providerId));
        }

        private static JsonObject item(String id, String name, String type, String parent, String provider) {
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("name", name);
            g.addProperty("type", type);
            g.addProperty("image", "");
            g.addProperty("parent", parent);
            g.addProperty("provider", provider);
            return g;
        }

        Lobby lobby(String gameId) {
            for (Lobby l : lobbies)
                if (String.valueOf(l.gameId).equals(gameId))
                    return l;
            return null;
        }

        /** The game a launch names: its id under its provider, or an SSG table. */
        JsonObject game(String id, String provider) {
            List<JsonObject> candidates = new ArrayList<>(games.getOrDefault(provider, List.of()));
            candidates.addAll(ssgGames);
            for (Lobby l : lobbies)
                if (l.kind.equals("1"))
                    candidates.addAll(l.entries);
            for (JsonObject g : candidates)
                if (g.get("id").getAsString().equals(id) && g.get("provider").getAsString().equals(provider))
                    return g;
            return null;
        }
    }

    /** data[] {id, menu, submenu, gameId, gameType, status}: the lobbies. */
    static Reply menu(Request r) {
        JsonArray data = new JsonArray();
        for (Lobby l : r.state.games.lobbies) {
            JsonObject o = new JsonObject();
            o.addProperty("id", l.id);
            o.addProperty("menu", l.menu);
            o.addProperty("submenu", l.submenu);
            o.addProperty("gameId", l.gameId);
            o.addProperty("gameType", l.gameType);
            o.addProperty("status", l.status);
            data.add(o);
        }
        return list(r, data);
    }

    static Reply markets(Request r) {
        return list(r, named(r.state.games.markets, "menu"));
    }

    static Reply sportsBets(Request r) {
        return list(r, named(r.state.games.sportsMenus, "menu"));
    }

    static Reply exchangeShowHide(Request r) {
        return list(r, named(r.state.games.exchanges, "tabname"));
    }

    /** data[] {name, starttime, endtime} ("HH:mm:ss"). */
    static Reply tableTimings(Request r) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : r.state.games.tableWindows.entrySet()) {
            String[] window = e.getValue().split("-");
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("starttime", window[0]);
            o.addProperty("endtime", window[1]);
            data.add(o);
        }
        return list(r, data);
    }

    /**
     * {id: gameId, type: gameType} names a lobby: {type:"0", list[] providers} or {type:"1",
     * list[] tables}; an unknown lobby gives an empty list.
     */
    static Reply providers(Request r) {
        Lobby l = r.state.games.lobby(r.str("id"));
        JsonObject o = l == null ? r.head(404, "No games found!") : r.ok("SUCCESS!");
        o.addProperty("type", l == null ? "1" : l.kind);
        JsonArray list = new JsonArray();
        if (l != null && String.valueOf(l.gameType).equals(r.str("type")))
            l.entries.forEach(e -> list.add(e.deepCopy()));
        o.add("list", list);
        return Reply.encrypted(o);
    }

    /** R2: the provider's games as a bare array; an unknown provider gives []. */
    static Reply gameList(Request r) {
        JsonArray games = new JsonArray();
        r.state.games.games.getOrDefault(r.str("provider_id"), List.of()).forEach(g -> games.add(g.deepCopy()));
        return Reply.encrypted(games);
    }

    /**
     * {macid, Code, message, token, url}: a launch for the signed-in user named by DP_id, of a game
     * the catalogue holds (an SSG table only for a registered player). Code 203 (with no token or url)
     * when the session, the game or the registration is wrong.
     */
    static Reply launchUrl(Request r) {
        User u = r.state.userByToken(r.bearer());
        String id = r.str("id");
        String provider = r.str("provider");
        JsonObject o;
        if (u == null || !u.dpId.equals(r.str("DP_id"))) {
            o = r.head(203, "Your session is expired, please log in again.");
        } else if (r.state.games.game(id, provider) == null) {
            o = r.head(203, "This game is not available.");
        } else if (provider.equals("ssg") && !r.state.games.ssgPlayers.containsKey(u.dpId)) {
            o = r.head(203, "Please register for live casino first.");
        } else {
            String token = r.state.newToken();
            o = r.ok("SUCCESS!");
            o.addProperty("token", token);
            o.addProperty("url", r.backend.url() + "static/play/" + provider + "/" + id + "?parent=" + r.str("parent")
                    + "&token=" + token + "&app=SB");
            return Reply.encrypted(o);
        }
        o.addProperty("token", "");
        o.addProperty("url", "");
        return Reply.encrypted(o);
    }

    /**
     * R2: the SSG tables for the registration {request:{type:"registration", username: dp_id,
     * ...}} of the signed-in user, who is registered as a player; [] for any other request.
     */
    static Reply ssgGameList(Request r) {
        User u = r.state.userByToken(r.bearer());
        if (u == null)
            return Reply.status(401);
        JsonArray games = new JsonArray();
        if (register(r, u))
            r.state.games.ssgGames.forEach(g -> games.add(g.deepCopy()));
        return Reply.encrypted(games);
    }

    /**
     * {Code, message, data:{response:{link, username, status, token}}}: 401 without a session, 402
     * when the registration names another account; status "0" with the lobby link once the
     * player is registered, "1" with no link when the registration lacks the name or the INR
     * currency.
     */
    static Reply fancyGame(Request r) {
        User u = r.state.userByToken(r.bearer());
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized, please log in again."));
        JsonObject req = r.json.has("request") && r.json.get("request").isJsonObject() ? r.json.getAsJsonObject("request") : new JsonObject();
        if (!u.dpId.equals(text(req, "username")))
            return Reply.encrypted(r.head(402, "This registration is not for your account."));
        boolean registered = register(r, u);
        String token = registered ? r.state.newToken() : "";
        JsonObject response = new JsonObject();
        response.addProperty("link", registered ? r.backend.url() + "static/ssg/lobby?token=" + token : "");
        response.addProperty("username", u.dpId);
        response.addProperty("status", registered ? "0" : "1");
        response.addProperty("token", token);
        JsonObject data = new JsonObject();
        data.add("response", response);
        JsonObject o = r.ok(registered ? "SUCCESS!" : "Registration incomplete.");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** Keeps the registration when it is this user's, in INR, with a first name. */
    private static boolean register(Request r, User u) {
        JsonObject req = r.json.has("request") && r.json.get("request").isJsonObject() ? r.json.getAsJsonObject("request") : null;
        if (req == null || !"registration".equals(text(req, "type")) || !u.dpId.equals(text(req, "username"))
                || !"INR".equals(text(req, "currencyid")) || text(req, "firstname").isEmpty())
            return false;
        r.state.games.ssgPlayers.put(u.dpId, req.deepCopy());
        return true;
    }

    /** {macid, Code, url}: the signed-in user's link into the exchange or lottery site; 401 without a session. */
    static Reply link(Request r, String site) {
        User u = r.state.userByToken(r.bearer());
        if (u == null || !u.dpId.equals(r.str("dp_id")))
            return Reply.status(401);
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("url", r.backend.url() + "static/" + site + "?user=" + u.dpId + "&token=" + r.state.newToken());
        return Reply.encrypted(o);
    }

    /** {Code:"200", data[] {game, bhav}} for the app named; another code and a message without one. */
    static Reply gamesBhav(Request r) {
        if (r.str("app").isEmpty())
            return Reply.encrypted(r.head(404, "App Name Not Found!"));
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : r.state.games.gameRates.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("game", e.getKey());
            o.addProperty("bhav", e.getValue());
            data.add(o);
        }
        return list(r, data);
    }

    /** {Code:"200", data[] {game, game_name}}: game_name carries the rate. */
    static Reply rates(Request r, Map<String, String> rates) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : rates.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("game", e.getKey());
            o.addProperty("game_name", e.getValue());
            data.add(o);
        }
        return list(r, data);
    }

    /** {Code:"200", data[] {name, url}} for the app named; another code and a message without one. */
    static Reply resultSites(Request r) {
        if (r.str("app").isEmpty())
            return Reply.encrypted(r.head(404, "App Name Not Found!"));
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : r.state.games.resultSites.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("url", e.getValue());
            data.add(o);
        }
        return list(r, data);
    }

    private static JsonArray named(Map<String, Integer> entries, String key) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : entries.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(key, e.getKey());
            o.addProperty("status", e.getValue());
            data.add(o);
        }
        return data;
    }

    private static Reply list(Request r, JsonArray data) {
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
