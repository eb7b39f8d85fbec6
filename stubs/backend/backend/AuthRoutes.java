// Backend stand-in: sign-in, sessions, OTPs and password reset. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonObject;

import app.handlers.AesCipher;

/**
 * login, logout, customer-signout (Sign_in, LoginCallback, WithdrawalFragment), otp-verification,
 * resend-otp (OtpVerfications), forget-password, resate-password (ForgetPassword, ResetPassword).
 * One session per user: a login from another macid is refused until the app forces it.
 */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(Backend b) {
        b.route("login", Request.Body.FIELDS, AuthRoutes::login);
        b.route("logout", Request.Body.ENC, AuthRoutes::logout);
        b.route("customer-signout", Request.Body.ENC, AuthRoutes::customerSignout);
        b.route("otp-verification", Request.Body.ENC, AuthRoutes::otpVerification);
        b.route("resend-otp", Request.Body.ENC, AuthRoutes::resendOtp);
        b.route("forget-password", Request.Body.ENC, AuthRoutes::forgetPassword);
        b.route("resate-password", Request.Body.ENC, AuthRoutes::resetPassword);
    }

    /**
     * R4 (plain JSON, the app's Gson type LoginResponse): {Code:"200", message:"SUCCESS!",
     * macid, detail:{cw_id, name, email, profile_photo, mobile, password, state, empid, token,
     * logintoken}} with every detail value AES-encrypted; or Code "400" with "Your Mobile Number
     * Is Not Verified!", "You Already Login Into Another Device" (status "No" while another macid
     * holds the session) or a wrong-credentials message.
     */
    static Reply login(Request r) throws Exception {
        User u = r.state.userByLogin(r.str("username"));
        if (u == null || !u.password.equals(r.str("password")))
            return Reply.plain(SignUpRoutes.typed("400", "Invalid Username Or Password!", null));
        if (!u.verified)
            return Reply.plain(SignUpRoutes.typed("400", "Your Mobile Number Is Not Verified!", null));
        String macid = r.str("macid");
        boolean force = "Yes".equalsIgnoreCase(r.str("status"));
        if (u.session != null && !u.session.macid.equalsIgnoreCase(macid) && !force)
            return Reply.plain(SignUpRoutes.typed("400", "You Already Login Into Another Device", null));

        User.Session session = new User.Session();
        session.macid = macid;
        session.deviceid = r.str("deviceid");
        session.firebaseToken = r.str("firebase_token");
        session.bearerToken = r.state.newToken();
        session.loginToken = r.state.newToken();
        u.session = session;
        r.backend.socket().sessionStarted(u.dpId, session.loginToken);

        AesCipher c = new AesCipher();
        JsonObject detail = new JsonObject();
        detail.addProperty("cw_id", c.encrypt(u.dpId));
        detail.addProperty("name", c.encrypt(u.name));
        detail.addProperty("email", c.encrypt(u.email));
        detail.addProperty("profile_photo", c.encrypt(""));
        detail.addProperty("mobile", c.encrypt(u.mobile));
        detail.addProperty("password", c.encrypt(u.password));
        detail.addProperty("state", c.encrypt(u.state));
        detail.addProperty("empid", c.encrypt(u.empid));
        detail.addProperty("token", c.encrypt(session.bearerToken));
        detail.addProperty("logintoken", c.encrypt(session.loginToken));
        JsonObject o = SignUpRoutes.typed("200", "SUCCESS!", null);
        o.addProperty("macid", macid);
        o.add("detail", detail);
        return Reply.plain(o);
    }

    /** Ends the session of dp_id (or of the bearer token's owner). R5: any 2xx body will do. */
    static Reply logout(Request r) {
        JsonObject o = r.ok("Logout Successfully");
        User u = r.user();
        if (u != null)
            u.session = null;
        return Reply.encrypted(o);
    }

    /**
     * A session check, despite the name: data 1 while dp_id's session is the one of the macid
     * sent, 0 otherwise (the app then says "Your session is expired").
     */
    static Reply customerSignout(Request r) {
        User u = r.user();
        boolean live = u != null && u.session != null && u.session.macid.equalsIgnoreCase(r.str("macid"));
        JsonObject o = r.ok(live ? "SUCCESS!" : "Your session is expired");
        o.addProperty("data", live ? 1 : 0);
        return Reply.encrypted(o);
    }

    /**
     * {Code:200} when otp is the last one issued to the mobile: the mobile counts as verified, and
     * after forget-password the password may be reset. {Code:201} otherwise. message is always
     * shown.
     */
    static Reply otpVerification(Request r) {
        User u = r.state.userByLogin(r.str("mobile"));
        if (u == null)
            return Reply.encrypted(r.head(201, "Mobile Number Not Registered!"));
        if (u.otp == null || !u.otp.equals(r.str("otp").trim()))
            return Reply.encrypted(r.head(201, "Invalid OTP!"));
        u.otp = null;
        u.verified = true;
        if (u.resetRequested)
            u.resetAllowed = true;
        JsonObject o = r.ok("OTP Verified Successfully");
        o.addProperty("dp_id", u.dpId);
        return Reply.encrypted(o);
    }

    /**
     * R4 (plain JSON, the app's Gson type ResendCode): a new OTP for the mobile:
     * {Code:"200", message, data:{dp_id, otp}} (values AES-encrypted), or Code "201".
     */
    static Reply resendOtp(Request r) throws Exception {
        User u = r.state.userByLogin(r.str("mobile"));
        if (u == null)
            return Reply.plain(SignUpRoutes.typed("201", "Mobile Number Not Registered!", null));
        String otp = r.state.newOtp(u);
        AesCipher c = new AesCipher();
        JsonObject data = new JsonObject();
        data.addProperty("dp_id", c.encrypt(u.dpId));
        data.addProperty("otp", c.encrypt(otp));
        return Reply.plain(SignUpRoutes.typed("200", "OTP Sent To Your Mobile Number", data));
    }

    /** {Code:200, opt:<otp>, dp_id} for a registered mobile (a new OTP is issued); {Code:201} otherwise. */
    static Reply forgetPassword(Request r) {
        User u = r.state.userByMobile(r.str("mobile"));
        if (u == null)
            return Reply.encrypted(r.head(201, "Mobile Number Not Registered!"));
        u.resetRequested = true;
        u.resetAllowed = false;
        String otp = r.state.newOtp(u);
        JsonObject o = r.ok("OTP Sent To Your Mobile Number");
        o.addProperty("opt", otp);
        o.addProperty("dp_id", u.dpId);
        return Reply.encrypted(o);
    }

    /**
     * Sets dp_id's password to new_password when that user verified a forget-password OTP (or
     * the request carries the user's own bearer token): {Code:200}; {Code:201} otherwise.
     */
    static Reply resetPassword(Request r) {
        User u = r.state.userById(r.str("dp_id"));
        if (u == null)
            return Reply.encrypted(r.head(201, "User Not Found!"));
        boolean own = u.session != null && u.session.bearerToken.equals(r.bearer());
        if (!u.resetAllowed && !own)
            return Reply.encrypted(r.head(201, "Please verify the OTP first"));
        String password = r.str("new_password");
        if (password.isEmpty())
            return Reply.encrypted(r.head(201, "Please enter new password"));
        u.password = password;
        u.resetAllowed = false;
        u.resetRequested = false;
        return Reply.encrypted(r.ok("Password Changed Successfully"));
    }
}
