// Backend stand-in: the deposit screens (methods, manual transfer, QR, gateways, Our UPI, instant deposit). Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * payment-show-hide (DepositFragment's methods), how-todeposit-videos, manual-bank-details,
 * manual-pay-options, test-utr, manual-payment, rush-pay-manual (ManualDepositFragment),
 * automatic-limit-options, deposit-details, launch-payment-gateways, our-upi-show-hide,
 * ab-upi-list (automatic gateway), update-profile, our-upi-app, our-upi-callback,
 * our-upi-cancel-callback (OurUpiActivity), scanner-pay (QR deposit), instant-pay-urls,
 * paygpay-instant-payment, payu-payment, rk-payg-payment (instant deposit).
 *
 * <p>Every deposit is kept as the user's fund request ("Deposit", State.fundRequest; the fund
 * request list shows it, its gateway the method, its attachment the UTR or UPI id); none raises
 * the wallet by being asked for. The only confirmation the app's own flow sends is
 * our-upi-callback with transactionStatus SUCCESS for an Our-UPI transaction this stand-in issued
 * (the amount must match): that one is approved and credited (State.credit), once. Manual
 * transfers, QR, gateway and instant payments stay pending, as the real backend's operator or
 * payment gateway would settle them outside the app. Pages of outside gateways are stand-in
 * pages under /static/pay/. The operator's switches (methods on or off, the instant-deposit kind)
 * are the public methods at the end.
 */
public final class DepositRoutes {
    private DepositRoutes() {
    }

    /** The deposit settings an operator of the real backend keeps in its admin panel. */
    static final class Settings {
        /** payment-show-hide: ids 1 Automatic, 2 Manual, 3 Instant, 4 Scanner; all on. */
        final String[] methods = {"Automatic", "Manual", "Instant", "Scanner"};
        final boolean[] methodOn = {true, true, true, true};
        /** manual-pay-options ids 1..6 (Bank, PhonePe, GPay, Paytm, UPI, RpPay): {status, min, max}. */
        final int[][] manualOptions = {{1, 500, 50000}, {1, 300, 25000}, {1, 300, 25000}, {1, 300, 25000},
                {1, 300, 25000}, {1, 500, 50000}};
        /** The payment_type each manual option sends. */
        final List<String> manualTypes = List.of("NetBanking", "Phonepe", "Gpay", "Paytm", "OtherUpi", "RpPay");
        /** automatic-limit-options ids 1 Automatic, 2 Instant, 3 Scanner: {min, max}. */
        final int[][] limits = {{500, 50000}, {300, 25000}, {500, 50000}};
        /** The account deposits are paid to. */
        String accountName = "Sample App Payments Pvt Ltd";
        String accountNumber = "50200012345678";
        String ifsc = "HDFC0001234";
        String bankName = "HDFC Bank";
        String payeeVpa = "sampleapppay@hdfcbank";
        String merchantCode = "5816";
        String note = "Wallet deposit";
        /** our-upi-show-hide: the Our-UPI box on the gateway page. */
        boolean ourUpi = true;
        /** instant-pay-urls: 3 web payment page, 6 UPI app, 7 UPI collect request. */
        int instantType = 3;
    }

    static void register(Backend b) {
        b.route("payment-show-hide", Request.Body.ENC, DepositRoutes::paymentShowHide);
        b.route("how-todeposit-videos", Request.Body.ENC, DepositRoutes::depositVideos);
        b.route("manual-bank-details", Request.Body.NONE, DepositRoutes::manualBankDetails);
        b.route("manual-pay-options", Request.Body.NONE, DepositRoutes::manualPayOptions);
        b.route("test-utr", Request.Body.ENC, DepositRoutes::testUtr);
        b.route("manual-payment", Request.Body.ENC, DepositRoutes::manualPayment);
        b.route("rush-pay-manual", Request.Body.ENC, DepositRoutes::rushPay);
        b.route("automatic-limit-options", Request.Body.NONE, DepositRoutes::limitOptions);
        b.route("deposit-details", Request.Body.ENC, DepositRoutes::depositDetails);
        b.route("launch-payment-gateways", Request.Body.ENC, DepositRoutes::launchGateways);
        b.route("our-upi-show-hide", Request.Body.NONE, DepositRoutes::ourUpiShowHide);
        b.route("ab-upi-list", Request.Body.NONE, DepositRoutes::upiPayee);
        b.route("update-profile", Request.Body.ENC, DepositRoutes::updateProfile);
        b.route("our-upi-app", Request.Body.ENC, DepositRoutes::ourUpiApp);
        b.route("our-upi-callback", Request.Body.ENC, DepositRoutes::ourUpiCallback);
        b.route("our-upi-cancel-callback", Request.Body.ENC, DepositRoutes::ourUpiCancel);
        b.route("scanner-pay", Request.Body.ENC, DepositRoutes::scannerPay);
        b.route("instant-pay-urls", Request.Body.NONE, DepositRoutes::instantPayUrls);
        b.route("paygpay-instant-payment", Request.Body.ENC, DepositRoutes::instantWebPayment);
        b.route("payu-payment", Request.Body.ENC, DepositRoutes::instantAppPayment);
        b.route("rk-payg-payment", Request.Body.ENC, DepositRoutes::instantCollect);
    }

    // --- helpers ---

    /** The user dp_id names when the request carries that user's bearer token; null otherwise. */
    static User signedIn(Request r) {
        User u = r.user();
        return u != null && u.session != null && u.session.bearerToken.equals(r.bearer()) ? u : null;
    }

    /** The request's amount when it is a positive number within [min, max]; null otherwise. */
    static BigDecimal amount(Request r, int min, int max) {
        try {
            BigDecimal a = new BigDecimal(r.str("amount").trim());
            return a.compareTo(BigDecimal.valueOf(min)) >= 0 && a.compareTo(BigDecimal.valueOf(max)) <= 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String range(int[] limit) {
        return "Min deposit amount is " + limit[0] + " POINTS , Max deposit amount is " + limit[1] + " POINTS";
    }

    /** A new deposit request of the user's, paid (or to be paid) by method; reference is the UTR or UPI id, if any. */
    static User.FundRequest record(Request r, User u, String method, BigDecimal amount, String reference) {
        return r.state.fundRequest(u, "Deposit", amount, method, "", reference);
    }

    /** The UPI link that pays deposit d to the operator's account. */
    static String upiLink(Settings s, User.FundRequest d) {
        return "upi://pay?pa=" + s.payeeVpa + "&pn=" + s.accountName.replace(' ', '+') + "&mc=" + s.merchantCode
                + "&tr=" + d.id + "&am=" + d.amount.toPlainString() + "&cu=INR";
    }

    /** A stand-in page of the outside gateway for deposit d; its address. */
    static String payPage(Request r, User.FundRequest d) {
        String name = "pay/" + d.id + ".html";
        String html = "<html><body><h3>Pay &#8377;" + d.amount.toPlainString() + "</h3><p>Order " + d.id + "</p>"
                + "<p><a href=\"" + upiLink(r.state.deposits, d) + "\">Pay by UPI</a></p>"
                + "<button onclick=\"AndroidFunction.doneClick()\">Done</button></body></html>";
        r.backend.file(name, Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        return r.backend.url() + "static/" + name;
    }

    /** True when the Ptoken header is base64 of "PToken_" and 14 digits (HHmmssyyyyMMdd). */
    static boolean paymentToken(Request r) {
        String p = r.header("Ptoken");
        try {
            return p != null && new String(Base64.getDecoder().decode(p.trim()), StandardCharsets.UTF_8).matches("PToken_\\d{14}");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The request's value for key, or old when it sends none. */
    static String sent(Request r, String key, String old) {
        String v = r.str(key).trim();
        return v.isEmpty() ? old : v;
    }

    static Reply unauthorized(Request r) {
        return Reply.encrypted(r.head(401, "Your session is expired. Please login again."));
    }

    // --- routes ---

    /** {Code:200, data[] {id, status, paymenttype}}: the deposit methods the operator has on. */
    static Reply paymentShowHide(Request r) {
        Settings s = r.state.deposits;
        JsonArray data = new JsonArray();
        for (int i = 0; i < s.methods.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", i + 1);
            m.addProperty("status", s.methodOn[i] ? 1 : 0);
            m.addProperty("paymenttype", s.methods[i]);
            data.add(m);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, link}: the path of the how-to-deposit video for deposittype. */
    static Reply depositVideos(Request r) {
        String type = r.str("deposittype").trim();
        if (!List.of("Manual", "Automatic", "Instant", "Scanner", "OurUpi").contains(type))
            return Reply.encrypted(r.head(201, "No video for this deposit type"));
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("link", "uploads/videos/how-to-deposit-" + type.toLowerCase(Locale.ROOT) + ".mp4");
        return Reply.encrypted(o);
    }

    /** {bank {account_name, account_number, swift_ifsc}, Ppay, Gpay, Paytm, Upi {account_name, account_number}} */
    static Reply manualBankDetails(Request r) {
        Settings s = r.state.deposits;
        JsonObject o = r.ok("SUCCESS!");
        JsonObject bank = new JsonObject();
        bank.addProperty("account_name", s.accountName);
        bank.addProperty("account_number", s.accountNumber);
        bank.addProperty("swift_ifsc", s.ifsc);
        o.add("bank", bank);
        for (String key : new String[]{"Ppay", "Gpay", "Paytm", "Upi"}) {
            JsonObject upi = new JsonObject();
            upi.addProperty("account_name", s.accountName);
            upi.addProperty("account_number", s.payeeVpa);
            o.add(key, upi);
        }
        return Reply.encrypted(o);
    }

    /** {Code:200, data[] {id 1..6, status, minamt, maxamt}} */
    static Reply manualPayOptions(Request r) {
        Settings s = r.state.deposits;
        JsonArray data = new JsonArray();
        for (int i = 0; i < s.manualOptions.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", i + 1);
            m.addProperty("status", s.manualOptions[i][0]);
            m.addProperty("minamt", s.manualOptions[i][1]);
            m.addProperty("maxamt", s.manualOptions[i][2]);
            data.add(m);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** True when utr is 12 digits and no deposit request of any user names it yet. */
    static boolean freshUtr(State state, String utr) {
        if (!utr.matches("\\d{12}"))
            return false;
        for (User u : state.users.values())
            for (User.FundRequest d : u.fundRequests)
                if (d.type.equals("Deposit") && d.attachment.equals(utr))
                    return false;
        return true;
    }

    /** {status}: 1 = the UTR is invalid (not 12 digits, or already used), 0 = it may be submitted. */
    static Reply testUtr(Request r) {
        if (signedIn(r) == null)
            return unauthorized(r);
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("status", freshUtr(r.state, r.str("utr").trim()) ? 0 : 1);
        return Reply.encrypted(o);
    }

    /**
     * Records a manual transfer (payment_type, amount, UTR) as a pending request; message is
     * shown in the app's "Deposit" dialog.
     */
    static Reply manualPayment(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        Settings s = r.state.deposits;
        int option = s.manualTypes.indexOf(r.str("payment_type"));
        if (option < 0 || option == 5 || s.manualOptions[option][0] != 1)
            return Reply.encrypted(r.head(203, "This payment method is not available"));
        BigDecimal amount = amount(r, s.manualOptions[option][1], s.manualOptions[option][2]);
        if (amount == null)
            return Reply.encrypted(r.head(203, "Amount should be between " + s.manualOptions[option][1] + " and "
                    + s.manualOptions[option][2]));
        String utr = r.str("utr").trim();
        if (!freshUtr(r.state, utr))
            return Reply.encrypted(r.head(203, "UTR number is invalid or already used"));
        record(r, u, r.str("payment_type"), amount, utr);
        return Reply.encrypted(r.ok("Your deposit request of " + amount.toPlainString()
                + " has been received. It will be added to your wallet once the payment is verified."));
    }

    /** RpPay: records the request and answers the gateway page to pay it on. */
    static Reply rushPay(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        int[] option = r.state.deposits.manualOptions[5];
        BigDecimal amount = amount(r, option[1], option[2]);
        if (option[0] != 1 || amount == null)
            return Reply.encrypted(r.head(203, "Amount should be between " + option[1] + " and " + option[2]));
        User.FundRequest d = record(r, u, "RpPay", amount, "");
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("url", payPage(r, d));
        return Reply.encrypted(o);
    }

    /** {Code:200, data[] {id 1 Automatic, 2 Instant, 3 Scanner; minamt, maxamt}} */
    static Reply limitOptions(Request r) {
        Settings s = r.state.deposits;
        JsonArray data = new JsonArray();
        for (int i = 0; i < s.limits.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", i + 1);
            m.addProperty("minamt", s.limits[i][0]);
            m.addProperty("maxamt", s.limits[i][1]);
            data.add(m);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** The automatic deposit's check after its location step: code 200 for a signed-in user. */
    static Reply depositDetails(Request r) {
        return signedIn(r) == null ? unauthorized(r) : Reply.encrypted(r.ok("SUCCESS!"));
    }

    /** {Code:200, data: the gateway page (HTML)} for amount; the request is recorded. */
    static Reply launchGateways(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        int[] limit = r.state.deposits.limits[0];
        BigDecimal amount = amount(r, limit[0], limit[1]);
        if (amount == null)
            return Reply.encrypted(r.head(203, range(limit)));
        User.FundRequest d = record(r, u, "Automatic", amount, "");
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("data", "<html><body><h3>Deposit &#8377;" + amount.toPlainString() + "</h3><p>Order " + d.id
                + "</p><p><a href=\"" + upiLink(r.state.deposits, d) + "\">Pay by UPI app</a></p>"
                + "<p><button onclick=\"AndroidFunction.finishClick()\">Bank details</button>"
                + "<button onclick=\"AndroidFunction.doneClick()\">Done</button></p></body></html>");
        return Reply.encrypted(o);
    }

    /** {Code:200, data[0].status}: 1 shows the Our-UPI box. */
    static Reply ourUpiShowHide(Request r) {
        JsonArray data = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("status", r.state.deposits.ourUpi ? 1 : 0);
        data.add(m);
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** {Code:200, data {name, mcode, note, upi_id, bank}}: the payee of UPI-app deposits. */
    static Reply upiPayee(Request r) {
        Settings s = r.state.deposits;
        JsonObject data = new JsonObject();
        data.addProperty("name", s.accountName);
        data.addProperty("mcode", s.merchantCode);
        data.addProperty("note", s.note);
        data.addProperty("upi_id", s.payeeVpa);
        data.addProperty("bank", s.bankName);
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** Saves the profile the Our-UPI form sends (update "1"). */
    static Reply updateProfile(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        if (!"1".equals(r.str("update")))
            return Reply.encrypted(r.head(203, "Nothing to update"));
        u.name = sent(r, "name", u.name);
        u.lastName = sent(r, "last_name", u.lastName);
        u.pincode = sent(r, "pincode", u.pincode);
        u.email = sent(r, "email", u.email);
        u.address = sent(r, "address", u.address);
        u.city = sent(r, "city", u.city);
        u.state = sent(r, "state", u.state);
        u.mobile = sent(r, "mobile", u.mobile);
        return Reply.encrypted(r.ok("Profile updated successfully"));
    }

    /** {Code:200, transaction_id}: the Our-UPI payment to hand to the UPI app; recorded as pending. */
    static Reply ourUpiApp(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        if (!paymentToken(r))
            return Reply.encrypted(r.head(401, "Invalid payment token"));
        int[] limit = r.state.deposits.limits[0];
        BigDecimal amount = amount(r, limit[0], limit[1]);
        if (amount == null)
            return Reply.encrypted(r.head(401, range(limit)));
        User.FundRequest d = record(r, u, "OurUpi", amount, "");
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("transaction_id", d.id);
        return Reply.encrypted(o);
    }

    /**
     * The UPI app's answer for an Our-UPI payment (orderId or transactionId = the transaction_id
     * issued): SUCCESS with the same amount credits the wallet once; FAILURE marks it failed;
     * SUBMITTED leaves it pending.
     */
    static Reply ourUpiCallback(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        User.FundRequest found = null;
        for (User.FundRequest d : u.fundRequests)
            if (d.type.equals("Deposit") && d.gateway.equals("OurUpi")
                    && (d.id.equals(r.str("orderId")) || d.id.equals(r.str("transactionId"))))
                found = d;
        if (found == null)
            return Reply.encrypted(r.head(203, "Unknown transaction"));
        if (!found.status.equals("Pending"))
            return Reply.encrypted(r.head(203, "Transaction already " + found.status.toLowerCase(Locale.ROOT)));
        String status = r.str("transactionStatus");
        BigDecimal amount = amount(r, 0, Integer.MAX_VALUE);
        if (status.equals("SUCCESS") && amount != null && amount.compareTo(found.amount) == 0) {
            found.status = "Approved";
            r.state.credit(u, "Deposit", "", found.amount);
        } else if (status.equals("FAILURE")) {
            found.status = "Rejected";
        }
        return Reply.encrypted(r.ok("Transaction " + found.status.toLowerCase(Locale.ROOT)));
    }

    /** The app names no transaction here ({msg:"Ok"}); any 2xx reply shows "cancelled". */
    static Reply ourUpiCancel(Request r) {
        return Reply.encrypted(r.ok("Transaction cancelled"));
    }

    /** {Code:200, url}: a UPI link for the amount, which the app draws as a QR code; 401 toasts message. */
    static Reply scannerPay(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        int[] limit = r.state.deposits.limits[2];
        BigDecimal amount = amount(r, limit[0], limit[1]);
        if (amount == null)
            return Reply.encrypted(r.head(401, range(limit)));
        User.FundRequest d = record(r, u, "Scanner", amount, "");
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("url", upiLink(r.state.deposits, d));
        return Reply.encrypted(o);
    }

    /** {Code:200, data {id, name, type}}: the instant-deposit kind the operator has on. */
    static Reply instantPayUrls(Request r) {
        int id = r.state.deposits.instantType;
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("name", id == 3 ? "Pay by web page" : id == 6 ? "Pay by UPI app" : "UPI collect request");
        data.addProperty("type", "url");
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /** Type 3: the reply is the payment page's address itself (encrypted text, not JSON). */
    static Reply instantWebPayment(Request r) {
        User u = signedIn(r);
        int[] limit = r.state.deposits.limits[1];
        BigDecimal amount = amount(r, limit[0], limit[1]);
        if (u == null || amount == null)
            return Reply.status(u == null ? 401 : 400);
        User.FundRequest d = record(r, u, "Instant web", amount, r.str("upi").trim());
        return Reply.encryptedText(payPage(r, d));
    }

    /** Type 6: {Code:200, transaction_id} for the UPI app; 401 toasts message. */
    static Reply instantAppPayment(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        if (!paymentToken(r))
            return Reply.encrypted(r.head(401, "Invalid payment token"));
        int[] limit = r.state.deposits.limits[1];
        BigDecimal amount = amount(r, limit[0], limit[1]);
        if (amount == null)
            return Reply.encrypted(r.head(401, range(limit)));
        User.FundRequest d = record(r, u, "Instant app " + r.str("upitype"), amount, "");
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("transaction_id", d.id);
        return Reply.encrypted(o);
    }

    /** Type 7: a collect request to the UPI id sent; the user approves it in the UPI app. */
    static Reply instantCollect(Request r) {
        User u = signedIn(r);
        if (u == null)
            return unauthorized(r);
        String upi = r.str("upi").trim();
        int[] limit = r.state.deposits.limits[1];
        BigDecimal amount = amount(r, limit[0], limit[1]);
        if (!upi.matches("[\\w.\\-]+@[\\w]+") || amount == null)
            return Reply.encrypted(r.head(203, amount == null ? range(limit) : "Invalid UPI id"));
        record(r, u, "Instant collect", amount, upi);
        return Reply.encrypted(r.ok("Payment request sent to " + upi));
    }

    /** The user's deposit requests, oldest first, as "method amount [reference] status". */
    static List<String> describe(User u) {
        List<String> out = new ArrayList<>();
        for (User.FundRequest d : u.fundRequests)
            if (d.type.equals("Deposit"))
                out.add(describe(d) + " " + d.status);
        return out;
    }

    /** A deposit request as "method amount [reference]". */
    static String describe(User.FundRequest d) {
        return d.gateway + " " + d.amount.toPlainString() + (d.attachment.isEmpty() ? "" : " " + d.attachment);
    }

    // --- the operator's switches (the real backend's admin panel) ---

    /** Turns a deposit method of payment-show-hide ("Automatic", "Manual", "Instant", "Scanner") on or off. */
    public static void switchDepositMethod(Backend b, String method, boolean on) {
        synchronized (b.state) {
            b.state.deposits.methodOn[List.of(b.state.deposits.methods).indexOf(method)] = on;
        }
    }

    /**
     * The back office approves the user's pending deposit requests (by login or dp_id): each is
     * credited to the main wallet, as a confirmed Our UPI payment is. Returns those approved, as
     * {@link #describe} lists them.
     */
    public static List<String> approveDeposits(Backend b, String login) {
        synchronized (b.state) {
            User u = b.find(login);
            List<String> approved = new ArrayList<>();
            for (User.FundRequest d : u == null ? List.<User.FundRequest>of() : u.fundRequests) {
                if (d.type.equals("Deposit") && d.status.equals("Pending")) {
                    d.status = "Approved";
                    b.state.credit(u, "Deposit", "", d.amount);
                    approved.add(describe(d));
                }
            }
            return approved;
        }
    }

    /** The instant-deposit kind instant-pay-urls names: 3 web payment page, 6 UPI app, 7 UPI collect request. */
    public static void setInstantDepositKind(Backend b, int id) {
        synchronized (b.state) {
            b.state.deposits.instantType = id;
        }
    }
}
