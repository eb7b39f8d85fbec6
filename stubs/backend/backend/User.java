// Backend stand-in: a registered customer as the stand-in keeps it. Not the real backend; for the tests and the start command.
package backend;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer, created only by the signup endpoint. Fields are package-private: the routes change
 * them, tests read them through {@link Backend}'s accessors. What the customer did with money
 * (wallet movements, deposit and withdrawal requests, bets) is recorded through {@link State}'s
 * credit, debit, fundRequest, placeBet and settleBet, and the statements and bet histories
 * (HistoryRoutes) list it.
 */
public final class User {
    /** The login of one device: the bearer token and the login token handed out at login. */
    static final class Session {
        String macid;
        String deviceid;
        String bearerToken;
        String loginToken;
        String firebaseToken;
    }

    /** One change of the main wallet, as the account statement (wallet-history) lists it. */
    static final class Movement {
        String id;
        LocalDateTime at;
        /** What it was, e.g. "Deposit", "Withdraw", "Bet", "Win", "Refund". */
        String particular;
        /** The bazar or game it came from; "" for deposits and withdrawals. */
        String market;
        BigDecimal credited = BigDecimal.ZERO;
        BigDecimal debited = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
    }

    /** A deposit or withdrawal request, as fund-request-list lists it. */
    static final class FundRequest {
        String id;
        LocalDateTime at;
        /** "Deposit" or "Withdraw". */
        String type;
        BigDecimal amount;
        /** The way it was paid or is to be paid, e.g. "UPI", "Bank", "PhonePe". */
        String gateway;
        String note = "";
        /** The proof the customer attached (a file name or the UTR); "" when none. */
        String attachment = "";
        /** "Pending", then "Approved", "Rejected" or "Cancelled". */
        String status = "Pending";
        /** The admin's remark when deciding; "" until then. */
        String adminAllot = "";
    }

    /** One bet in any game; the bet histories list them by kind and status. */
    static final class Bet {
        static final String REGULAR = "regular";
        static final String KING = "king";
        static final String STARLINE = "starline";
        /** Live casino through SSG (casino-history) and through WAC (wac-casino-history). */
        static final String CASINO = "casino";
        static final String WAC = "wac";
        static final String EXCHANGE = "exchange";
        static final String LOTTERY = "lottery";
        static final String INSTANT_WORLI = "instant-worli";

        static final String PENDING = "pending";
        static final String WIN = "win";
        static final String LOSE = "lose";
        static final String CANCEL = "cancel";

        String id;
        LocalDateTime at;
        String kind;
        /** The bazar, market, lottery or casino game played. */
        String market;
        /** The game, e.g. "Single Digit", "Jodi", a runner's name. */
        String game;
        /** e.g. "Open"/"Close", "back"/"lay"; "" when the game has none. */
        String gameType = "";
        /** What was played: the digits, the run, the ticket. */
        String number = "";
        /** The odds (exchange); "" otherwise. */
        String rate = "";
        /** The round, market id or game key the bet belongs to; "" when none. */
        String round = "";
        BigDecimal amount;
        String status = PENDING;
        BigDecimal winning = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        /** When the result came; null while pending. */
        LocalDateTime settledAt;
    }

    final String dpId;
    /** Also the user's own referral code (the profile shows it as such). */
    final String empid;
    String username;
    String password;
    String name;
    String lastName;
    String email;
    String mobile;
    String state;
    String city;
    String address;
    String pincode;
    String app;
    String referredBy;
    String empCode;
    String signupMacid;
    String signupDeviceid;
    String firebaseToken;

    /** Set once an OTP sent to the mobile was entered. */
    boolean verified;
    /** The last OTP issued and not yet used; null when none. */
    String otp;
    /** The last OTP issued, kept after use, for the tests (the SMS the user would read). */
    String lastOtp;
    boolean resetRequested;
    boolean resetAllowed;

    Session session;

    BigDecimal wallet = BigDecimal.ZERO;
    BigDecimal bonusWallet = BigDecimal.ZERO;
    /** Bank account, UPI id, KYC and PAN (WithdrawRoutes); the withdraw requests are fund requests. */
    final WithdrawRoutes.Account account = new WithdrawRoutes.Account();

    /** Oldest first. */
    final List<Movement> movements = new ArrayList<>();
    final List<FundRequest> fundRequests = new ArrayList<>();
    final List<Bet> bets = new ArrayList<>();

    /** The feedback notes the user sent, oldest first. */
    final List<SupportRoutes.Feedback> feedback = new ArrayList<>();

    User(String dpId, String empid) {
        this.dpId = dpId;
        this.empid = empid;
    }
}
