// Backend stand-in: the sign-up screen's checks and the signup itself. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import app.handlers.AesCipher;

/**
 * check-username, check-referral-code, check-employee-code, block-mobile, block-deviceid,
 * verify-bank-details, automatic-bankname and signup (Sign_Up and its handlers). Signup is the
 * only way a user comes to exist; it issues the first OTP.
 */
final class SignUpRoutes {
    private SignUpRoutes() {
    }

    /** Bank names by the first four letters of an IFSC code. */
    private static final Map<String, String> BANKS = Map.ofEntries(
            Map.entry("SBIN", "State Bank of India"),
            Map.entry("HDFC", "HDFC Bank"),
            Map.entry("ICIC", "ICICI Bank"),
            Map.entry("UTIB", "Axis Bank"),
            Map.entry("PUNB", "Punjab National Bank"),
            Map.entry("BARB", "Bank of Baroda"),
            Map.entry("CNRB", "Canara Bank"),
            Map.entry("KKBK", "Kotak Mahindra Bank"),
            Map.entry("YESB", "Yes Bank"),
            Map.entry("IDIB", "Indian Bank"),
            Map.entry("UBIN", "Union Bank of India"),
            Map.entry("BKID", "Bank of India"),
            Map.entry("IOBA", "Indian Overseas Bank"),
            Map.entry("INDB", "IndusInd Bank"),
            Map.entry("IDFB", "IDFC First Bank"));

    static void register(Backend b) {
        b.route("check-username", Request.Body.ENC, SignUpRoutes::checkUsername);
        b.route("check-referral-code", Request.Body.ENC, SignUpRoutes::checkReferralCode);
        b.route("check-employee-code", Request.Body.ENC, SignUpRoutes::checkEmployeeCode);
        b.route("block-mobile", Request.Body.ENC, SignUpRoutes::blockMobile);
        b.route("block-deviceid", Request.Body.ENC, SignUpRoutes::blockDeviceId);
        b.route("verify-bank-details", Request.Body.ENC, SignUpRoutes::verifyBankDetails);
        b.route("automatic-bankname", Request.Body.ENC, SignUpRoutes::bankName);
        b.route("signup", Request.Body.ENC, SignUpRoutes::signup);
    }

    /** Code 201 = taken, 200 = free. */
    static Reply checkUsername(Request r) {
        String username = r.str("username").trim();
        if (username.isEmpty())
            return Reply.encrypted(r.head(201, "Please enter username"));
        if (r.state.userByUsername(username) != null)
            return Reply.encrypted(r.head(201, "Username Already Exist!"));
        return Reply.encrypted(r.ok("Username Available"));
    }

    /** code 200 = a registered user's referral code, 203 = unknown. */
    static Reply checkReferralCode(Request r) {
        if (r.state.userByReferralCode(r.str("referral_code")) != null)
            return Reply.encrypted(r.ok("Valid Referral Code"));
        return Reply.encrypted(r.head(203, "Invalid Referral Code"));
    }

    /** code 200 = a staff code the backend holds, 203 = unknown. */
    static Reply checkEmployeeCode(Request r) {
        String code = r.str("emp_code").trim();
        for (String known : r.state.employeeCodes)
            if (known.equalsIgnoreCase(code))
                return Reply.encrypted(r.ok("Valid Employee Code"));
        return Reply.encrypted(r.head(203, "Invalid Employee Code"));
    }

    /** status 0 = the mobile may register; 1 = already registered or blocked. */
    static Reply blockMobile(Request r) {
        String mobile = State.mobileKey(r.str("mobile"));
        JsonObject o;
        if (r.state.blockedMobiles.contains(mobile)) {
            o = r.head(200, "This Mobile Number Is Blocked!");
            o.addProperty("status", 1);
        } else if (r.state.userByMobile(mobile) != null) {
            o = r.head(200, "Mobile Number Already Registered!");
            o.addProperty("status", 1);
        } else {
            o = r.ok("SUCCESS!");
            o.addProperty("status", 0);
        }
        return Reply.encrypted(o);
    }

    /** status 0 = the device may register; 1 = blocked. */
    static Reply blockDeviceId(Request r) {
        JsonObject o;
        if (r.state.blockedDevices.contains(r.str("deviceid"))) {
            o = r.head(200, "This Device Is Blocked!");
            o.addProperty("status", 1);
        } else {
            o = r.ok("SUCCESS!");
            o.addProperty("status", 0);
        }
        return Reply.encrypted(o);
    }

    static boolean wellFormedAccount(String account, String ifsc) {
        return account.matches("\\d{9,18}") && ifsc.toUpperCase(Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}");
    }

    /**
     * Code 200 with data = the account holder's name. The stand-in is the bank's name lookup too:
     * an account it knows answers with its holder; a new well-formed one is recorded under a name
     * made from its last digits, so asking again gives the same name. Malformed: 201.
     */
    static Reply verifyBankDetails(Request r) {
        String account = r.str("account_number").trim();
        String ifsc = r.str("ifsc_code").trim();
        if (!wellFormedAccount(account, ifsc))
            return Reply.encrypted(r.head(201, "Invalid account number or IFSC code"));
        String holder = r.state.bankAccounts.computeIfAbsent(account,
                a -> "A/C HOLDER " + a.substring(a.length() - 4));
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("data", holder);
        return Reply.encrypted(o);
    }

    /** data[] {bankname} from the IFSC code's bank prefix; empty when the prefix is unknown. */
    static Reply bankName(Request r) {
        String ifsc = r.str("ifsc_code").trim().toUpperCase(Locale.ROOT);
        String bank = ifsc.length() >= 4 ? BANKS.get(ifsc.substring(0, 4)) : null;
        JsonObject o = bank != null ? r.ok("SUCCESS!") : r.head(201, "Bank not found");
        JsonArray data = new JsonArray();
        if (bank != null) {
            JsonObject item = new JsonObject();
            item.addProperty("bankname", bank);
            data.add(item);
        }
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /**
     * R4 (plain JSON, the app's Gson type SaveData): {Code:"200", message, data:{name, last_name,
     * mobile, otp, dp_id, email, state, city, address, pincode}}, every data value AES-encrypted.
     * Code "203" with a message when the username or mobile is taken or a field is missing.
     * The new customer's bonus wallet gets the operator's sign-up bonus.
     */
    static Reply signup(Request r) throws Exception {
        State s = r.state;
        String username = r.str("username").trim();
        String mobile = r.str("mobile").trim();
        String password = r.str("password");
        String name = r.str("name").trim();
        if (username.isEmpty() || mobile.isEmpty() || password.isEmpty() || name.isEmpty())
            return Reply.plain(typed("203", "Please fill all the required fields", null));
        if (s.userByUsername(username) != null)
            return Reply.plain(typed("203", "Username Already Exist!", null));
        if (s.userByMobile(mobile) != null || s.blockedMobiles.contains(State.mobileKey(mobile)))
            return Reply.plain(typed("203", "Mobile Number Already Registered!", null));

        User u = s.newUser();
        u.username = username;
        u.password = password;
        u.name = name;
        u.lastName = r.str("last_name").trim();
        u.email = r.str("email").trim();
        u.mobile = mobile;
        u.state = r.str("state");
        u.city = r.str("city");
        u.address = r.str("address");
        u.pincode = r.str("pincode");
        u.app = r.str("app");
        u.signupMacid = r.str("macid");
        u.signupDeviceid = r.str("deviceid");
        u.firebaseToken = r.str("firebase_token");
        u.bonusWallet = u.bonusWallet.add(s.signupBonus);
        // The app sends a placeholder when no code was typed, and checks typed codes first, so a
        // code that names nobody is simply not recorded.
        User referrer = s.userByReferralCode(r.str("referral_code"));
        if (referrer != null)
            u.referredBy = referrer.empid;
        for (String known : s.employeeCodes)
            if (known.equalsIgnoreCase(r.str("emp_code").trim()))
                u.empCode = known;
        String otp = s.newOtp(u);

        AesCipher c = new AesCipher();
        JsonObject data = new JsonObject();
        data.addProperty("name", c.encrypt(u.name));
        data.addProperty("last_name", c.encrypt(u.lastName));
        data.addProperty("mobile", c.encrypt(u.mobile));
        data.addProperty("otp", c.encrypt(otp));
        data.addProperty("dp_id", c.encrypt(u.dpId));
        data.addProperty("email", c.encrypt(u.email));
        data.addProperty("state", c.encrypt(u.state));
        data.addProperty("city", c.encrypt(u.city));
        data.addProperty("address", c.encrypt(u.address));
        data.addProperty("pincode", c.encrypt(u.pincode));
        return Reply.plain(typed("200", "OTP Sent To Your Mobile Number", data));
    }

    /** The head of a Gson-typed (R4) reply: Code as a string, message, data. */
    static JsonObject typed(String code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null)
            o.add("data", data);
        return o;
    }
}
