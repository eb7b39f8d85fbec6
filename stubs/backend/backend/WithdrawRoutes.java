// Backend stand-in: bank account, KYC, PAN and withdraw requests. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * check-kyc, check-state, check-pan, save-pancards, adhar-send-otp, block-account-adhar-number,
 * block-userdevice, save-kyc-document, cust-acc-details, update-bank-details, verify-upi
 * (WithdrawalFragment, ActivityBankDetails), yaarpay-withdrawal (the withdraw request: a "Withdraw"
 * fund request whose amount is debited from the wallet), wallet-withdraw and cancel-withdraw
 * (CancelWithdrawFragment: the pending requests; a cancel credits the amount back),
 * check-bank-update-request and change-bank-account (ActivityBankAccountChangeRequestForm). Each
 * user's bank account, UPI id, KYC and PAN are kept in {@link Account}; the withdraw requests are
 * the user's fund requests of type "Withdraw" (State.fundRequest), so the statements list them.
 */
public final class WithdrawRoutes {
    /** The fund request type and the statement's particular of a withdrawal. */
    static final String WITHDRAW = "Withdraw";

    private WithdrawRoutes() {
    }

    /** A user's bank account, UPI id, KYC and PAN, and withdraw requests. */
    static final class Account {
        String holder;
        String number;
        String ifsc;
        String bank;
        String upiId;
        /** Set once save-kyc-document accepted an Aadhaar OTP. */
        boolean kyc;
        String aadhaar;
        String pan;
        /** The account a change was asked for ({holder, number, ifsc, bank}), until the operator acts; null when none. */
        String[] change;
    }

    /** The Aadhaar OTPs sent and not yet used, by the clientid handed back: {aadhaar, otp}; where their SMS go. */
    static final class Settings {
        final Map<String, String[]> aadhaarOtps = new HashMap<>();
        BiConsumer<String, String> sms;
    }

    /** The sender id of the Aadhaar service's SMS (ActivityBankDetails reads OTPs from "ADHAAR"). */
    public static final String AADHAAR_SMS_SENDER = "AD-ADHAAR";

    /**
     * Where the Aadhaar service's SMS (the OTPs of adhar-send-otp, from {@link #AADHAAR_SMS_SENDER})
     * go: the receiver gets the mobile they are addressed to and the text.
     */
    public static void onAadhaarSms(Backend b, BiConsumer<String, String> receiver) {
        synchronized (b.state) {
            b.state.withdraw.sms = receiver;
        }
    }

    static void register(Backend b) {
        b.route("check-kyc", Request.Body.ENC, WithdrawRoutes::checkKyc);
        b.route("check-state", Request.Body.ENC, WithdrawRoutes::checkState);
        b.route("check-pan", Request.Body.ENC, WithdrawRoutes::checkPan);
        b.route("save-pancards", Request.Body.ENC, WithdrawRoutes::savePan);
        b.route("adhar-send-otp", Request.Body.ENC, WithdrawRoutes::aadhaarOtp);
        b.route("block-account-adhar-number", Request.Body.ENC, WithdrawRoutes::blockAadhaar);
        b.route("block-userdevice", Request.Body.ENC, WithdrawRoutes::blockDevice);
        b.route("save-kyc-document", Request.Body.ENC, WithdrawRoutes::saveKyc);
        b.route("cust-acc-details", Request.Body.ENC, WithdrawRoutes::accountDetails);
        b.route("update-bank-details", Request.Body.ENC, WithdrawRoutes::updateBankDetails);
        b.route("verify-upi", Request.Body.ENC, WithdrawRoutes::verifyUpi);
        b.route("yaarpay-withdrawal", Request.Body.ENC, WithdrawRoutes::withdraw);
        b.route("wallet-withdraw", Request.Body.ENC, WithdrawRoutes::withdrawRequests);
        b.route("cancel-withdraw", Request.Body.ENC, WithdrawRoutes::cancel);
        b.route("check-bank-update-request", Request.Body.ENC, WithdrawRoutes::checkBankChange);
        b.route("change-bank-account", Request.Body.ENC, WithdrawRoutes::changeBankAccount);
    }

    /** The request's user when its bearer token is that user's session; null otherwise. */
    static User signedIn(Request r) {
        User u = r.user();
        return u != null && u.session != null && u.session.bearerToken.equals(r.bearer()) ? u : null;
    }

    /** {Code:200, kyc:"1"|"0"} */
    static Reply checkKyc(Request r) {
        User u = r.user();
        JsonObject o = u == null ? r.head(201, "User Not Found!") : r.ok("SUCCESS!");
        o.addProperty("kyc", u != null && u.account.kyc ? "1" : "0");
        return Reply.encrypted(o);
    }

    /** {Code:200, state}: the state the user signed up in, sent back with a withdraw request. */
    static Reply checkState(Request r) {
        User u = r.user();
        if (u == null)
            return Reply.encrypted(r.head(201, "User Not Found!"));
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("state", u.state == null ? "" : u.state);
        return Reply.encrypted(o);
    }

    /** {Code:200, pan:1|0}: 1 once a PAN was saved. */
    static Reply checkPan(Request r) {
        User u = r.user();
        JsonObject o = u == null ? r.head(201, "User Not Found!") : r.ok("SUCCESS!");
        o.addProperty("pan", u != null && u.account.pan != null ? 1 : 0);
        return Reply.encrypted(o);
    }

    /** status 1 = a well-formed PAN (ABCDE1234F) is saved; 0 = invalid. message is toasted. */
    static Reply savePan(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        String pan = r.str("pan").trim().toUpperCase(Locale.ROOT);
        boolean valid = pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
        if (valid)
            u.account.pan = pan;
        JsonObject o = r.ok(valid ? "PAN Verified Successfully" : "Invalid PAN Number");
        o.addProperty("status", valid ? 1 : 0);
        return Reply.encrypted(o);
    }

    /**
     * {Code:200, clientid} for a 12-digit Aadhaar number: the Aadhaar service sends a 6-digit OTP
     * by SMS (from {@link #AADHAAR_SMS_SENDER}) to the number's linked mobile, which the request
     * doesn't name (onAadhaarSms; tests read Backend.aadhaarOtp), replacing one sent before;
     * save-kyc-document names it by the clientid. 201 otherwise.
     */
    static Reply aadhaarOtp(Request r) {
        String aadhaar = r.str("adharnumber").trim();
        if (!aadhaar.matches("[2-9]\\d{11}"))
            return Reply.encrypted(r.head(201, "Invalid Aadhaar Number"));
        String clientId = r.state.newToken();
        String otp = String.format(Locale.ROOT, "%06d", Integer.parseInt(r.state.newToken().substring(0, 5), 16) % 1000000);
        r.state.withdraw.aadhaarOtps.values().removeIf(sent -> sent[0].equals(aadhaar));
        r.state.withdraw.aadhaarOtps.put(clientId, new String[]{aadhaar, otp});
        if (r.state.withdraw.sms != null)
            r.state.withdraw.sms.accept("the mobile linked to Aadhaar XXXXXXXX" + aadhaar.substring(8), otp + " is the OTP for your Aadhaar verification.");
        JsonObject o = r.ok("OTP Sent To Your Aadhaar Linked Mobile Number");
        o.addProperty("clientid", clientId);
        return Reply.encrypted(o);
    }

    /**
     * status 1 when the Aadhaar number and the bank account don't belong together: the Aadhaar
     * number completed a KYC with another account, or the account with another Aadhaar number.
     * 0 otherwise.
     */
    static Reply blockAadhaar(Request r) {
        String aadhaar = r.str("adhar_number").trim();
        String number = r.str("account_number").trim();
        boolean blocked = false;
        for (User u : r.state.users.values()) {
            Account a = u.account;
            if (!a.kyc || a.aadhaar == null)
                continue;
            if (a.aadhaar.equals(aadhaar) && a.number != null && !a.number.equals(number))
                blocked = true;
            if (!aadhaar.isEmpty() && number.equals(a.number) && !a.aadhaar.equals(aadhaar))
                blocked = true;
        }
        JsonObject o = r.ok(blocked ? "This Aadhaar Number Or Account Is Blocked!" : "SUCCESS!");
        o.addProperty("status", blocked ? 1 : 0);
        return Reply.encrypted(o);
    }

    /** Blocks the user's device (block-deviceid then refuses it at signup); the app then logs out. */
    static Reply blockDevice(Request r) {
        User u = r.user();
        if (u != null && u.session != null && u.session.deviceid != null)
            r.state.blockedDevices.add(u.session.deviceid);
        return Reply.encrypted(r.ok("Your Device Is Blocked!"));
    }

    /**
     * The Aadhaar KYC: status 1 when otp is the one sent for clientid (the KYC is done), 2 for a
     * wrong OTP, 5 when no OTP was sent for clientid; Code 401 without a session.
     */
    static Reply saveKyc(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        String[] sent = r.state.withdraw.aadhaarOtps.get(r.str("clientid"));
        JsonObject o;
        if (sent == null) {
            o = r.ok("Please Verify Your Aadhaar Number Again");
            o.addProperty("status", 5);
        } else if (!r.str("otp").trim().matches("\\d+") || Integer.parseInt(r.str("otp").trim()) != Integer.parseInt(sent[1])) {
            o = r.ok("Invalid OTP");
            o.addProperty("status", 2);
        } else {
            r.state.withdraw.aadhaarOtps.remove(r.str("clientid"));
            u.account.kyc = true;
            u.account.aadhaar = sent[0];
            o = r.ok("Your KYC Completed");
            o.addProperty("status", 1);
        }
        return Reply.encrypted(o);
    }

    /** Code 200 with data {account_holder_name, account_number, ifsc_code, bank_name, upiid}; 201 when none is saved. */
    static Reply accountDetails(Request r) {
        User u = r.user();
        if (u == null || u.account.number == null)
            return Reply.encrypted(r.head(201, "Bank Account Not Found"));
        Account a = u.account;
        JsonObject data = new JsonObject();
        data.addProperty("account_holder_name", a.holder);
        data.addProperty("account_number", a.number);
        data.addProperty("ifsc_code", a.ifsc);
        data.addProperty("bank_name", a.bank);
        data.addProperty("upiid", a.upiId == null ? "" : a.upiId);
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /**
     * Saves the bank account: Code 200. 201 for a malformed account or IFSC, or when another
     * account is already saved (that takes a change request).
     */
    static Reply updateBankDetails(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        String number = r.str("account_number").trim();
        String ifsc = r.str("ifsc_code").trim().toUpperCase(Locale.ROOT);
        if (!SignUpRoutes.wellFormedAccount(number, ifsc))
            return Reply.encrypted(r.head(201, "Invalid account number or IFSC code"));
        Account a = u.account;
        if (a.number != null && !a.number.equals(number))
            return Reply.encrypted(r.head(201, "Bank Account Already Added. Please Send A Bank Account Change Request."));
        a.holder = r.str("account_holder_name").trim();
        a.number = number;
        a.ifsc = ifsc;
        a.bank = r.str("bank_name").trim();
        return Reply.encrypted(r.ok("Bank Details Updated Successfully"));
    }

    /** status "200" = a well-formed UPI id (name@handle), now the user's; "201" = invalid. */
    static Reply verifyUpi(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        String upi = r.str("upiid").trim();
        boolean valid = upi.matches("[A-Za-z0-9._-]{2,256}@[A-Za-z]{2,64}");
        if (valid)
            u.account.upiId = upi;
        JsonObject o = r.ok(valid ? "UPI Id Verified Successfully" : "Invalid UPI Id");
        o.addProperty("status", valid ? "200" : "201");
        return Reply.encrypted(o);
    }

    /**
     * The withdraw request: Code 200 records a pending "Withdraw" fund request to the saved account
     * (its note) and debits the amount from the wallet. 401 with the reason when there is no
     * session, no KYC, the account is not the user's saved one, the amount is outside the limits
     * or above the wallet, or above the PAN amount without a PAN.
     */
    static Reply withdraw(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        State s = r.state;
        Account a = u.account;
        if (!a.kyc)
            return Reply.encrypted(r.head(401, "Please complete your KYC"));
        if (a.number == null || !a.number.equals(r.str("accountNo").trim()))
            return Reply.encrypted(r.head(401, "Withdrawals go only to your saved bank account"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("amount").trim());
        } catch (NumberFormatException e) {
            return Reply.encrypted(r.head(401, "Invalid amount"));
        }
        if (amount.compareTo(BigDecimal.valueOf(s.withdrawMin)) < 0 || amount.compareTo(BigDecimal.valueOf(s.withdrawMax)) > 0)
            return Reply.encrypted(r.head(401, "Minimum " + s.withdrawMin + " - Maximum  " + s.withdrawMax + " Per Withdrawal"));
        if (amount.compareTo(BigDecimal.valueOf(s.panAmount)) > 0 && a.pan == null)
            return Reply.encrypted(r.head(401, "Pan Card Is Mandatory For Withdrawal More Than Rs." + s.panAmount));
        if (amount.compareTo(u.wallet) > 0)
            return Reply.encrypted(r.head(401, "Insufficient Wallet Balance"));
        s.fundRequest(u, WITHDRAW, amount, "Bank", a.bank + " " + a.number, "");
        s.debit(u, WITHDRAW, "", amount);
        return Reply.encrypted(r.ok("Withdrawal Request Submitted"));
    }

    /** data[] {id, payment_id, particular, credited, debited, date, time, commission, market}: the pending requests, newest first. */
    static Reply withdrawRequests(Request r) {
        User u = r.user();
        if (u == null)
            return Reply.encrypted(r.head(201, "User Not Found!"));
        JsonArray data = new JsonArray();
        List<User.FundRequest> all = u.fundRequests;
        for (int i = all.size() - 1; i >= 0; i--) {
            User.FundRequest f = all.get(i);
            if (!f.type.equals(WITHDRAW) || !f.status.equals("Pending"))
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", f.id);
            item.addProperty("payment_id", paymentId(f));
            item.addProperty("particular", "Withdraw Request");
            item.addProperty("credited", "0");
            item.addProperty("debited", f.amount.toPlainString());
            item.addProperty("date", f.at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            item.addProperty("time", f.at.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
            item.addProperty("commission", "0");
            item.addProperty("market", f.note);
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** The payout reference of a withdraw request, as wallet-withdraw lists it and cancel-withdraw names it. */
    static String paymentId(User.FundRequest f) {
        return "WD" + f.id;
    }

    /** Cancels the user's pending request (payment_id and id): Code 200 credits its amount back to the wallet; 201 otherwise. */
    static Reply cancel(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        for (User.FundRequest f : u.fundRequests) {
            if (f.type.equals(WITHDRAW) && f.id.equals(r.str("id")) && paymentId(f).equals(r.str("payment_id"))) {
                if (!f.status.equals("Pending"))
                    return Reply.encrypted(r.head(201, "This Withdraw Request Is Already " + f.status));
                f.status = "Cancelled";
                r.state.credit(u, "Refund", "", f.amount);
                return Reply.encrypted(r.ok("Withdraw Request Cancelled"));
            }
        }
        return Reply.encrypted(r.head(201, "Withdraw Request Not Found"));
    }

    /** 203 = no KYC yet; 200 = a change request is pending; 204 = none. */
    static Reply checkBankChange(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        if (!u.account.kyc)
            return Reply.encrypted(r.head(203, "Please Complete Your KYC First"));
        if (u.account.change != null)
            return Reply.encrypted(r.ok("Your Bank Account Change Request Is Pending"));
        return Reply.encrypted(r.head(204, "No Pending Request"));
    }

    /**
     * Records a request to change the saved account: Code 200. 203 = no KYC yet; 201 for a
     * malformed account or IFSC, the account already saved, or a request already pending.
     */
    static Reply changeBankAccount(Request r) {
        User u = signedIn(r);
        if (u == null)
            return Reply.encrypted(r.head(401, "Unauthorized"));
        Account a = u.account;
        if (!a.kyc)
            return Reply.encrypted(r.head(203, "Please Complete Your KYC First"));
        String number = r.str("account_number").trim();
        String ifsc = r.str("ifsc_code").trim().toUpperCase(Locale.ROOT);
        if (a.change != null)
            return Reply.encrypted(r.head(201, "A Bank Account Change Request Is Already Pending"));
        if (!SignUpRoutes.wellFormedAccount(number, ifsc))
            return Reply.encrypted(r.head(201, "Invalid account number or IFSC code"));
        if (number.equals(a.number))
            return Reply.encrypted(r.head(201, "This Bank Account Is Already Linked"));
        a.change = new String[]{r.str("account_holder_name").trim(), number, ifsc, r.str("bank_name").trim()};
        return Reply.encrypted(r.ok("Your Bank Account Change Request Has Been Submitted"));
    }

    /** The user's withdraw requests, oldest first, as "amount status" (Backend.withdrawals). */
    static List<String> describe(User u) {
        List<String> out = new ArrayList<>();
        for (User.FundRequest f : u.fundRequests)
            if (f.type.equals(WITHDRAW))
                out.add(f.amount.toPlainString() + " " + f.status);
        return out;
    }

    // --- read-only accessors for the tests ---

    /** True once the user (by mobile, username or email) completed the Aadhaar KYC. */
    public static boolean kycDone(Backend b, String login) {
        synchronized (b.state) {
            User u = b.state.userByLogin(login);
            return u != null && u.account.kyc;
        }
    }

    /** The user's saved bank account as "holder number ifsc bank"; null when none is saved. */
    public static String bankAccount(Backend b, String login) {
        synchronized (b.state) {
            User u = b.state.userByLogin(login);
            Account a = u == null ? null : u.account;
            return a == null || a.number == null ? null : a.holder + " " + a.number + " " + a.ifsc + " " + a.bank;
        }
    }

    /** The account the user asked to change to, as "holder number ifsc bank"; null when none is pending. */
    public static String bankChangeRequest(Backend b, String login) {
        synchronized (b.state) {
            User u = b.state.userByLogin(login);
            return u == null || u.account.change == null ? null : String.join(" ", u.account.change);
        }
    }
}
