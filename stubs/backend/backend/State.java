// Backend stand-in: everything the stand-in holds in memory. Not the real backend; for the tests and the start command.
package backend;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * The stand-in's data: users (with their sessions, OTPs and wallets) and the settings an operator
 * of the real backend would keep in its admin panel. Only the routes change it; every access runs
 * under the lock on this object.
 */
public final class State {
    final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();

    // --- operator settings (the real backend's admin data) ---
    /** The app version the backend serves; the build in src/main sends "1.6". */
    String appVersion = "1.6";
    boolean maintenance = false;
    String maintenanceMessage = "";
    /** Help-desk WhatsApp number (digits, with country code) and Telegram link. */
    String whatsApp = "919000000000";
    String telegram = "https://t.me/example";
    /** Staff codes a new customer may name as their employee code. */
    final Set<String> employeeCodes = new HashSet<>(List.of("EMP1001"));
    final Set<String> blockedMobiles = new HashSet<>();
    final Set<String> blockedDevices = new HashSet<>();
    /** What a new customer finds in the bonus wallet (the sign-up bonus the popup announces). */
    BigDecimal signupBonus = new BigDecimal("100");
    /** Banner images for the bonus popup (sign-up and the dashboard after a sign-in), at the home banners' image host. */
    final List<String> bonusBanners = new ArrayList<>(List.of("https://admin.example/uploads/banner/bonus.png"));
    int passwordLimit = 20;
    int withdrawMin = 1000;
    int withdrawMax = 50000;
    int panAmount = 10000;
    int utrLength = 12;
    /** Bank accounts whose holder names the stand-in knows (account number to name). */
    final Map<String, String> bankAccounts = new HashMap<>();
    /** The game catalogue and the live-casino players (GameRoutes). */
    final GameRoutes.Games games = new GameRoutes.Games();
    /** The deposit methods, limits and payee accounts (DepositRoutes). */
    final DepositRoutes.Settings deposits = new DepositRoutes.Settings();
    /** The Aadhaar OTPs sent (WithdrawRoutes). */
    final WithdrawRoutes.Settings withdraw = new WithdrawRoutes.Settings();

    User newUser() {
        String id = String.valueOf(nextId++);
        User u = new User(id, "SB" + (1000 + Integer.parseInt(id)));
        users.put(id, u);
        return u;
    }

    /** The sender id of the stand-in's SMS, and where they go (Backend.onSms); null: nowhere. */
    public static final String SMS_SENDER = "HCONSL";
    BiConsumer<String, String> sms;

    /** A new OTP for the user, sent to the user's mobile by SMS. */
    String newOtp(User u) {
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        u.otp = otp;
        u.lastOtp = otp;
        if (sms != null)
            sms.accept(u.mobile, otp + " is your OTP for Sample App. Do not share it with anyone.");
        return otp;
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++)
            sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    User userById(String dpId) {
        return dpId == null ? null : users.get(dpId.trim());
    }

    User userByToken(String bearer) {
        if (bearer == null)
            return null;
        for (User u : users.values())
            if (u.session != null && bearer.equals(u.session.bearerToken))
                return u;
        return null;
    }

    User userByUsername(String username) {
        if (username == null || username.trim().isEmpty())
            return null;
        for (User u : users.values())
            if (u.username != null && u.username.equalsIgnoreCase(username.trim()))
                return u;
        return null;
    }

    User userByMobile(String mobile) {
        String m = mobileKey(mobile);
        if (m.isEmpty())
            return null;
        for (User u : users.values())
            if (m.equals(mobileKey(u.mobile)))
                return u;
        return null;
    }

    User userByEmail(String email) {
        if (email == null || email.trim().isEmpty())
            return null;
        for (User u : users.values())
            if (u.email != null && u.email.equalsIgnoreCase(email.trim()))
                return u;
        return null;
    }

    /** The user a login or OTP screen names: by mobile, else username, else email. */
    User userByLogin(String login) {
        User u = userByMobile(login);
        if (u == null)
            u = userByUsername(login);
        if (u == null)
            u = userByEmail(login);
        return u;
    }

    User userByReferralCode(String code) {
        if (code == null || code.trim().isEmpty())
            return null;
        for (User u : users.values())
            if (u.empid.equalsIgnoreCase(code.trim()))
                return u;
        // the code the dashboard shows a customer as theirs is the dp_id (HomeFragment's drawer)
        return users.get(code.trim());
    }

    // --- what customers do with money; the statements and bet histories (HistoryRoutes) list it ---
    private int nextRecord = 1;

    private User.Movement movement(User u, String particular, String market) {
        User.Movement m = new User.Movement();
        m.id = String.valueOf(nextRecord++);
        m.at = LocalDateTime.now();
        m.particular = particular;
        m.market = market;
        u.movements.add(m);
        return m;
    }

    /** Adds amount to u's main wallet and records it for the account statement. */
    User.Movement credit(User u, String particular, String market, BigDecimal amount) {
        u.wallet = u.wallet.add(amount);
        User.Movement m = movement(u, particular, market);
        m.credited = amount;
        return m;
    }

    /** Takes amount from u's main wallet (the caller checks the balance) and records it. */
    User.Movement debit(User u, String particular, String market, BigDecimal amount) {
        u.wallet = u.wallet.subtract(amount);
        User.Movement m = movement(u, particular, market);
        m.debited = amount;
        return m;
    }

    /**
     * A deposit ("Deposit") or withdrawal ("Withdraw") request, "Pending" until decided. It moves
     * no money itself: the route that approves or takes it calls credit or debit.
     */
    User.FundRequest fundRequest(User u, String type, BigDecimal amount, String gateway, String note, String attachment) {
        User.FundRequest f = new User.FundRequest();
        f.id = String.valueOf(nextRecord++);
        f.at = LocalDateTime.now();
        f.type = type;
        f.amount = amount;
        f.gateway = gateway;
        f.note = note;
        f.attachment = attachment;
        u.fundRequests.add(f);
        return f;
    }

    /**
     * A bet of one kind (User.Bet.REGULAR, KING, ...): the stake leaves the main wallet and the bet
     * stays pending until settleBet. rate and round are set on the returned bet where the game has
     * them.
     */
    User.Bet placeBet(User u, String kind, String market, String game, String gameType, String number, BigDecimal amount) {
        debit(u, "Bet", market, amount);
        User.Bet b = new User.Bet();
        b.id = String.valueOf(nextRecord++);
        b.at = LocalDateTime.now();
        b.kind = kind;
        b.market = market;
        b.game = game;
        b.gameType = gameType;
        b.number = number;
        b.amount = amount;
        u.bets.add(b);
        return b;
    }

    /**
     * The result of a bet: WIN credits winning less commission, CANCEL refunds the stake, LOSE
     * moves nothing.
     */
    void settleBet(User u, User.Bet b, String status, BigDecimal winning, BigDecimal commission) {
        b.status = status;
        b.winning = winning;
        b.commission = commission;
        b.settledAt = LocalDateTime.now();
        if (User.Bet.WIN.equals(status))
            credit(u, "Win", b.market, winning.subtract(commission)).commission = commission;
        else if (User.Bet.CANCEL.equals(status))
            credit(u, "Refund", b.market, b.amount);
    }

    /**
     * An Indian mobile as the app accepts it (optional +91/091/0 prefix, spaces, dashes) reduced
     * to its last ten digits, so "+91 9876543210" and "9876543210" are one number.
     */
    static String mobileKey(String mobile) {
        if (mobile == null)
            return "";
        String digits = mobile.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
