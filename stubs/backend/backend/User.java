// Backend stand-in: a registered customer as the stand-in keeps it. Not the real backend; for the tests and the start command.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer, created only by the signup endpoint. Fields are package-private: the routes change
 * them, tests read them through {@link Backend}'s accessors.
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

    /** The feedback notes the user sent, oldest first. */
    final List<SupportRoutes.Feedback> feedback = new ArrayList<>();

    User(String dpId, String empid) {
        this.dpId = dpId;
        this.empid = empid;
    }
}
