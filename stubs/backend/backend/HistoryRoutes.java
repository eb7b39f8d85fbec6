// Backend stand-in: the account statement, the fund requests and the bet histories. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * wallet-history (FundHistory), fund-request-list (FundRequests), bet-history (Win, Lose,
 * Pending), casino-history and wac-casino-history (WinFragment, CancelFragment, MyBidFragment),
 * king-bazar-game-list (FragmentKing*), starline-game-list (FragmentStarLine*), exchange-history
 * (Exchange*Fragment), lottery-history (Lottery*Fragment) and instant-warli-history
 * (InstantWarli*Fragment). Each lists what {@link State} recorded for the user (movements, fund
 * requests, bets of one kind) whose day lies from fromDate to toDate (yyyy-MM-dd, both included;
 * none when fromDate is after toDate or a date is not one), newest first, offset2 records from
 * offset1 on.
 *
 * <p>Also game-page-bet, the game pages' side (see {@link #gamePageBet}): no screen of the app
 * calls it.
 */
public final class HistoryRoutes {
    private HistoryRoutes() {
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ROOT);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ROOT);

    /** The status words the screens send, to the bet status they ask for; null = every bet. */
    private static final Map<String, String> STATUS = Map.ofEntries(
            Map.entry("win", User.Bet.WIN), Map.entry("won", User.Bet.WIN), Map.entry("w", User.Bet.WIN),
            Map.entry("lose", User.Bet.LOSE), Map.entry("los", User.Bet.LOSE), Map.entry("l", User.Bet.LOSE),
            Map.entry("pending", User.Bet.PENDING), Map.entry("p", User.Bet.PENDING),
            Map.entry("cancel", User.Bet.CANCEL));

    static void register(Backend b) {
        b.route("wallet-history", Request.Body.ENC, HistoryRoutes::walletHistory);
        b.route("fund-request-list", Request.Body.ENC, HistoryRoutes::fundRequestList);
        b.route("bet-history", Request.Body.ENC, r -> bets(r, User.Bet.REGULAR, HistoryRoutes::regularRow));
        b.route("casino-history", Request.Body.ENC, r -> bets(r, User.Bet.CASINO, HistoryRoutes::casinoRow));
        b.route("wac-casino-history", Request.Body.ENC, r -> bets(r, User.Bet.WAC, HistoryRoutes::casinoRow));
        b.route("king-bazar-game-list", Request.Body.ENC, r -> bets(r, User.Bet.KING, HistoryRoutes::kingRow));
        b.route("starline-game-list", Request.Body.ENC, r -> bets(r, User.Bet.STARLINE, HistoryRoutes::starlineRow));
        b.route("exchange-history", Request.Body.ENC, r -> bets(r, User.Bet.EXCHANGE, HistoryRoutes::exchangeRow));
        b.route("lottery-history", Request.Body.ENC, r -> bets(r, User.Bet.LOTTERY, HistoryRoutes::lotteryRow));
        b.route("instant-warli-history", Request.Body.ENC, r -> bets(r, User.Bet.INSTANT_WORLI, HistoryRoutes::instantWorliRow));
        b.route("game-page-bet", Request.Body.PLAIN, HistoryRoutes::gamePageBet);
    }

    /** The kinds of bet the web game pages place (the bazars, live casino, exchange, lottery, Instant Worli). */
    static final List<String> PAGE_KINDS = List.of(User.Bet.REGULAR, User.Bet.KING, User.Bet.STARLINE,
            User.Bet.CASINO, User.Bet.WAC, User.Bet.EXCHANGE, User.Bet.LOTTERY, User.Bet.INSTANT_WORLI);

    /**
     * The game pages' side, not the app's: the bets are placed inside web pages the app opens in
     * its WebViews (bazar, King Bazar, Starline, casino, exchange, lottery and Instant Worli
     * pages), which can't load here; a test plays the page's part and calls this, as the page
     * would, for the session of its bearer token. Plain JSON. {kind, market, game, game_type,
     * number, amount, rate, round} places a bet when the main wallet holds the amount: {Code:200,
     * bet_id, balance}. {bet_id, result (win, lose or cancel), winning, commission} settles that
     * pending bet of the user: {Code:200, balance}. Otherwise {Code:401} without a session,
     * {Code:400, message}.
     */
    static Reply gamePageBet(Request r) {
        User u = r.state.userByToken(r.bearer());
        if (u == null)
            return Reply.plain(r.head(401, "Unauthorized"));
        if (r.has("bet_id")) {
            User.Bet bet = null;
            for (User.Bet b : u.bets)
                if (b.id.equals(r.str("bet_id")))
                    bet = b;
            String status = STATUS.get(r.str("result").toLowerCase(Locale.ROOT));
            BigDecimal winning = money(r, "winning");
            BigDecimal commission = money(r, "commission");
            if (bet == null || !User.Bet.PENDING.equals(bet.status))
                return Reply.plain(r.head(400, "No pending bet " + r.str("bet_id")));
            if (status == null || User.Bet.PENDING.equals(status) || winning == null || commission == null
                    || commission.compareTo(winning) > 0)
                return Reply.plain(r.head(400, "Invalid result"));
            r.state.settleBet(u, bet, status, winning, commission);
            return Reply.plain(balance(r, u, bet));
        }
        String kind = r.str("kind");
        BigDecimal amount = money(r, "amount");
        if (!PAGE_KINDS.contains(kind) || r.str("market").isEmpty() || amount == null || amount.signum() == 0)
            return Reply.plain(r.head(400, "Invalid bet"));
        if (amount.compareTo(u.wallet) > 0)
            return Reply.plain(r.head(400, "Insufficient balance"));
        User.Bet bet = r.state.placeBet(u, kind, r.str("market"), r.str("game"), r.str("game_type"), r.str("number"), amount);
        bet.rate = r.str("rate");
        bet.round = r.str("round");
        return Reply.plain(balance(r, u, bet));
    }

    static JsonObject balance(Request r, User u, User.Bet bet) {
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("bet_id", bet.id);
        o.addProperty("balance", amount(u.wallet));
        return o;
    }

    /** The request's value for key as a sum of money (0 or more); null when it is not one. */
    static BigDecimal money(Request r, String key) {
        try {
            BigDecimal a = new BigDecimal(r.str(key).trim());
            return a.signum() >= 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** data[] {date, particular, credited, debited, market, commission, time} */
    static Reply walletHistory(Request r) {
        User u = r.user();
        if (u == null)
            return noUser(r);
        JsonArray data = new JsonArray();
        for (User.Movement m : page(r, u.movements, m -> m.at)) {
            JsonObject o = new JsonObject();
            o.addProperty("date", m.at.format(DMY));
            o.addProperty("particular", m.particular);
            o.addProperty("credited", amount(m.credited));
            o.addProperty("debited", amount(m.debited));
            o.addProperty("market", m.market);
            o.addProperty("commission", amount(m.commission));
            o.addProperty("time", m.at.format(TIME));
            data.add(o);
        }
        return list(r, data);
    }

    /** data[] {date, id, amount, attachment, status, admin_allot, type, time ("day time"), get_way, note} */
    static Reply fundRequestList(Request r) {
        User u = r.user();
        if (u == null)
            return noUser(r);
        JsonArray data = new JsonArray();
        for (User.FundRequest f : page(r, u.fundRequests, f -> f.at)) {
            JsonObject o = new JsonObject();
            o.addProperty("date", f.at.format(DMY));
            o.addProperty("id", f.id);
            o.addProperty("amount", amount(f.amount));
            o.addProperty("attachment", f.attachment);
            o.addProperty("status", f.status);
            o.addProperty("admin_allot", f.adminAllot);
            o.addProperty("type", f.type);
            o.addProperty("time", f.at.format(DAY) + " " + f.at.format(TIME));
            o.addProperty("get_way", f.gateway);
            o.addProperty("note", f.note);
            data.add(o);
        }
        return list(r, data);
    }

    /** The user's bets of one kind with the status the request names, as rows of that screen. */
    static Reply bets(Request r, String kind, Function<User.Bet, JsonObject> row) {
        User u = r.user();
        if (u == null)
            return noUser(r);
        String sent = r.str("status").trim().toLowerCase(Locale.ROOT);
        String status = STATUS.get(sent);
        List<User.Bet> chosen = new ArrayList<>();
        for (User.Bet b : u.bets)
            if (b.kind.equals(kind) && (status == null ? sent.equals("bet") || sent.equals("mybid") : status.equals(b.status)))
                chosen.add(b);
        JsonArray data = new JsonArray();
        for (User.Bet b : page(r, chosen, HistoryRoutes::day))
            data.add(row.apply(b));
        return list(r, data);
    }

    /** bet-history: the time's day is dd-MM-yyyy (the list marks today's bids by it). */
    static JsonObject regularRow(User.Bet b) {
        JsonObject o = new JsonObject();
        o.addProperty("bazar_name", b.market);
        o.addProperty("date", b.at.format(DMY));
        o.addProperty("game", b.number);
        o.addProperty("game_name", b.game);
        o.addProperty("game_type", b.gameType);
        o.addProperty("money", amount(b.amount));
        o.addProperty("status", b.status);
        o.addProperty("time", b.at.format(DMY) + " " + b.at.format(TIME));
        o.addProperty("walletTransfer", amount(b.winning.subtract(b.commission)));
        o.addProperty("winningAmount", amount(b.winning));
        o.addProperty("commission", amount(b.commission));
        o.addProperty("dtime", b.at.format(TIME));
        return o;
    }

    /** casino-history / wac-casino-history: amount is the winning of a won bet, the stake otherwise. */
    static JsonObject casinoRow(User.Bet b) {
        JsonObject o = new JsonObject();
        o.addProperty("gametypeid", b.game);
        o.addProperty("created", day(b).format(DAY));
        o.addProperty("transactiontime", day(b).format(TIME));
        o.addProperty("gamekey", b.round);
        o.addProperty("amount", amount(User.Bet.WIN.equals(b.status) ? b.winning : b.amount));
        o.addProperty("status", b.status);
        return o;
    }

    static JsonObject kingRow(User.Bet b) {
        JsonObject o = resultRow(b);
        o.addProperty("game_type", b.gameType);
        return o;
    }

    static JsonObject starlineRow(User.Bet b) {
        JsonObject o = resultRow(b);
        o.addProperty("game_name", b.game);
        return o;
    }

    /** King Bazar and Starline rows; result_date is the day of the result (of the bet while pending). */
    static JsonObject resultRow(User.Bet b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("bazar", b.market);
        o.addProperty("game", b.number);
        o.addProperty("time", b.at.format(TIME));
        o.addProperty("result_date", day(b).format(DAY));
        o.addProperty("money", amount(b.amount));
        o.addProperty("status", b.status);
        o.addProperty("winning_amount", amount(b.winning));
        o.addProperty("commission", amount(b.commission));
        return o;
    }

    /**
     * The bet's fields (bet_date, amount, run, ...), which Loss and My Bid read, and for a won bet
     * also its win (result_date, payableAmount, commissionAmount), which Win reads.
     */
    static JsonObject exchangeRow(User.Bet b) {
        JsonObject o = new JsonObject();
        o.addProperty("marketId", b.round);
        o.addProperty("transactionId", b.id);
        o.addProperty("created", day(b).format(TIME));
        o.addProperty("status", b.status);
        o.addProperty("bet_date", b.at.format(DAY));
        o.addProperty("amount", amount(b.amount));
        o.addProperty("transactionType", User.Bet.WIN.equals(b.status) ? "credit" : "debit");
        o.addProperty("run", b.number);
        o.addProperty("marketName", b.market);
        o.addProperty("rate", b.rate);
        o.addProperty("runnerName", b.game);
        o.addProperty("stake", amount(b.amount));
        o.addProperty("betType", b.gameType);
        if (User.Bet.WIN.equals(b.status)) {
            o.addProperty("result_date", day(b).format(DAY));
            o.addProperty("payableAmount", amount(b.winning.subtract(b.commission)));
            o.addProperty("commissionAmount", amount(b.commission));
        }
        return o;
    }

    static JsonObject lotteryRow(User.Bet b) {
        JsonObject o = new JsonObject();
        o.addProperty("date", day(b).format(DAY));
        o.addProperty("created", day(b).format(TIME));
        o.addProperty("amount", amount(User.Bet.WIN.equals(b.status) ? b.winning : b.amount));
        o.addProperty("reason", (b.market + " " + b.game + " " + b.number).trim());
        o.addProperty("transactionId", b.id);
        return o;
    }

    /** instant-warli-history: round_id, game, point, winningPoint and walletTransfer are numbers. */
    static JsonObject instantWorliRow(User.Bet b) {
        JsonObject o = new JsonObject();
        o.addProperty("bazar_name", b.market);
        o.addProperty("transaction_id", b.id);
        o.addProperty("round_id", whole(b.round));
        o.addProperty("date", b.at.format(DAY));
        o.addProperty("game", whole(b.number));
        o.addProperty("point", b.amount.intValue());
        o.addProperty("status", b.status);
        o.addProperty("winningPoint", b.winning.intValue());
        o.addProperty("commission", amount(b.commission));
        o.addProperty("walletTransfer", b.winning.subtract(b.commission).intValue());
        o.addProperty("time", b.at.format(TIME));
        return o;
    }

    /** When a bet counts in the histories: its result, or its placing while pending. */
    static LocalDateTime day(User.Bet b) {
        return b.settledAt != null ? b.settledAt : b.at;
    }

    /** The records (oldest first) whose day lies in the request's range: newest first, one page. */
    static <T> List<T> page(Request r, List<T> records, Function<T, LocalDateTime> at) {
        List<T> in = new ArrayList<>();
        LocalDate from = date(r.str("fromDate"));
        LocalDate to = date(r.str("toDate"));
        if (from == null || to == null)
            return in;
        for (int i = records.size() - 1; i >= 0; i--) {
            LocalDate day = at.apply(records.get(i)).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to))
                in.add(records.get(i));
        }
        int offset = Math.max(0, number(r, "offset1", 0));
        int count = Math.max(0, number(r, "offset2", 10));
        return in.subList(Math.min(offset, in.size()), (int) Math.min((long) offset + count, in.size()));
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static int number(Request r, String key, int otherwise) {
        try {
            return r.has(key) ? Integer.parseInt(r.str(key).trim()) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static int whole(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String amount(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /** {Code:200, data[]} */
    static Reply list(Request r, JsonArray data) {
        JsonObject o = r.ok(data.size() > 0 ? "SUCCESS!" : "No Data Found!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:400, data:[]}: the request names no user. */
    static Reply noUser(Request r) {
        JsonObject o = r.head(400, "User Not Found!");
        o.add("data", new JsonArray());
        return Reply.encrypted(o);
    }

    // --- read-only, for the tests ---

    /** How many wallet movements the stand-in recorded for the user (0 if unknown). */
    public static int movements(Backend b, String login) {
        synchronized (b.state) {
            User u = b.state.userByLogin(login);
            return u == null ? 0 : u.movements.size();
        }
    }

    /** How many deposit and withdrawal requests the stand-in recorded for the user (0 if unknown). */
    public static int fundRequests(Backend b, String login) {
        synchronized (b.state) {
            User u = b.state.userByLogin(login);
            return u == null ? 0 : u.fundRequests.size();
        }
    }
}
