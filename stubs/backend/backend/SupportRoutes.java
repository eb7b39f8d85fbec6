// Backend stand-in: the support and information screens' endpoints. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * user-address-details (the profile that ActivityFeedback, the deposit screens and the casino
 * screens read), feedback (ActivityFeedback: kept with its user), highest-winners
 * (ActivityHighestWinners: the users whose won bets paid the most), how-to-play
 * (HowToPlay: the help text in the language asked for) and tutorial-videos-webview
 * (ActivityTutorials: the tutorials page, which the stand-in serves with the how-to-play video
 * page). Contact links (contact-number) and the terms (terms-condition) are in {@link AppRoutes}.
 *
 * <p>For the tests, the support desk's side: {@link #ring} is the push the backend hands to
 * Firebase when an executive calls a user (the call then runs over {@link SocketServer}).
 */
public final class SupportRoutes {
    private SupportRoutes() {
    }

    /** A push as the backend hands it to Firebase: the device token it goes to and its data. */
    public static final class Push {
        public final String token;
        public final Map<String, String> data;

        Push(String token, Map<String, String> data) {
            this.token = token;
            this.data = data;
        }
    }

    /** notification_time as AppFireBaseMessagingService parses it (the device's time zone). */
    private static final DateTimeFormatter PUSH_TIME = DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm:ss", Locale.US);

    /**
     * The executive (id, name) calls the user: the call push {calling_notification, notification_time
     * (now), title: the executive's name, body, dp_id: the executive, self_id: the user}, addressed
     * to the push token the user's login sent; null while the user is not signed in.
     */
    public static Push ring(Backend b, String username, String executiveId, String executiveName) {
        synchronized (b.state) {
            User u = b.find(username);
            if (u == null || u.session == null)
                return null;
            Map<String, String> data = new LinkedHashMap<>();
            data.put("calling_notification", "true");
            data.put("chat_notification", "false");
            data.put("is_missed_call", "false");
            data.put("notification_time", LocalDateTime.now().format(PUSH_TIME));
            data.put("title", executiveName);
            data.put("body", executiveName + " is calling you");
            data.put("dp_id", executiveId);
            data.put("self_id", u.dpId);
            return new Push(u.session.firebaseToken, data);
        }
    }

    /** One feedback note as ActivityFeedback sends it. */
    static final class Feedback {
        final String name;
        final String app;
        final String message;

        Feedback(String name, String app, String message) {
            this.name = name;
            this.app = app;
            this.message = message;
        }
    }

    private static final String WATCH_KEY = "How To Play \u2013 Watch Our Video";

    /**
     * The help text by language code: the Instructions, How to Play and Game Policy sections
     * (each ends with its heading, as HowToPlay reads them) and the label of the video link.
     */
    private static final Map<String, String[]> HELP = Map.of(
            "en", new String[]{
                    "Sign in with your registered mobile number and password.", "Instructions",
                    "Pick an open bazar, enter your number and the amount, and submit your bid.", "How to Play",
                    "A bid cannot be cancelled after the bazar closes.", "Game Policy",
                    WATCH_KEY},
            "bn", new String[]{
                    "নিবন্ধিত মোবাইল নম্বর ও পাসওয়ার্ড দিয়ে সাইন ইন করুন।", "নির্দেশাবলী",
                    "একটি খোলা বাজার বেছে নিন, নম্বর ও টাকার পরিমাণ লিখে বিড জমা দিন।", "কীভাবে খেলবেন",
                    "বাজার বন্ধ হওয়ার পর বিড বাতিল করা যায় না।", "খেলার নীতি",
                    "কীভাবে খেলবেন \u2013 আমাদের ভিডিও দেখুন"},
            "ar", new String[]{
                    "سجّل الدخول برقم هاتفك المسجّل وكلمة المرور.", "التعليمات",
                    "اختر سوقًا مفتوحًا، وأدخل رقمك والمبلغ، ثم أرسل المزايدة.", "كيفية اللعب",
                    "لا يمكن إلغاء المزايدة بعد إغلاق السوق.", "سياسة اللعبة",
                    "كيفية اللعب \u2013 شاهد الفيديو الخاص بنا"},
            "mr", new String[]{
                    "नोंदणीकृत मोबाईल नंबर आणि पासवर्डने साइन इन करा.", "सूचना",
                    "उघडा बाजार निवडा, तुमचा नंबर आणि रक्कम भरा आणि बोली सबमिट करा.", "कसे खेळायचे",
                    "बाजार बंद झाल्यानंतर बोली रद्द करता येत नाही.", "खेळ धोरण",
                    "कसे खेळायचे \u2013 आमचा व्हिडिओ पहा"},
            "te", new String[]{
                    "మీ నమోదైన మొబైల్ నంబర్ మరియు పాస్‌వర్డ్‌తో సైన్ ఇన్ చేయండి.", "సూచనలు",
                    "తెరిచి ఉన్న బజార్‌ను ఎంచుకుని, మీ నంబర్ మరియు మొత్తాన్ని నమోదు చేసి బిడ్ సమర్పించండి.", "ఎలా ఆడాలి",
                    "బజార్ మూసివేసిన తర్వాత బిడ్‌ను రద్దు చేయలేరు.", "ఆట విధానం",
                    "ఎలా ఆడాలి \u2013 మా వీడియో చూడండి"},
            "gu", new String[]{
                    "તમારા નોંધાયેલા મોબાઇલ નંબર અને પાસવર્ડથી સાઇન ઇન કરો.", "સૂચનાઓ",
                    "ખુલ્લું બજાર પસંદ કરો, તમારો નંબર અને રકમ દાખલ કરો અને બોલી સબમિટ કરો.", "કેવી રીતે રમવું",
                    "બજાર બંધ થયા પછી બોલી રદ કરી શકાતી નથી.", "રમત નીતિ",
                    "કેવી રીતે રમવું \u2013 અમારો વિડિયો જુઓ"});

    /** How many users highest-winners lists. */
    private static final int WINNERS = 10;

    static void register(Backend b) {
        b.route("user-address-details", Request.Body.ENC, SupportRoutes::userAddressDetails);
        b.route("feedback", Request.Body.ENC, SupportRoutes::feedback);
        b.route("highest-winners", Request.Body.NONE, SupportRoutes::highestWinners);
        b.route("how-to-play", Request.Body.ENC, SupportRoutes::howToPlay);
        b.route("tutorial-videos-webview", Request.Body.NONE, SupportRoutes::tutorials);
        b.file("tutorials.html", html("<h3>Tutorials</h3><p>How to sign up, deposit, place a bid and withdraw.</p>"));
        b.file("how-to-play.html", html("<h3>How to Play</h3><p>Pick an open bazar, enter your number and the amount, and submit your bid.</p>"));
    }

    static Reply html(String body) {
        return Reply.bytes("text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The user dp_id names when the request carries that user's bearer token; null otherwise. */
    static User owner(Request r) {
        User u = r.user();
        return u != null && u.session != null && u.session.bearerToken.equals(r.bearer()) ? u : null;
    }

    /** {Code:200, firstname, lastname, address, state, city, pincode, mobile} ("" where unknown). */
    static Reply userAddressDetails(Request r) {
        User u = owner(r);
        if (u == null)
            return Reply.encrypted(r.head(201, "User Not Found!"));
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("firstname", text(u.name));
        o.addProperty("lastname", text(u.lastName));
        o.addProperty("address", text(u.address));
        o.addProperty("state", text(u.state));
        o.addProperty("city", text(u.city));
        o.addProperty("pincode", text(u.pincode));
        o.addProperty("mobile", text(u.mobile));
        return Reply.encrypted(o);
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    /** Keeps {name, app, massage} with the user: Code 200; 204 for an empty note; 201 without the user's token. */
    static Reply feedback(Request r) {
        User u = owner(r);
        if (u == null)
            return Reply.encrypted(r.head(201, "User Not Found!"));
        String message = r.str("massage").trim();
        if (message.isEmpty())
            return Reply.encrypted(r.head(204, "Please Enter Note"));
        u.feedback.add(new Feedback(r.str("name"), r.str("app"), message));
        return Reply.encrypted(r.ok("Feedback Sent Successfully"));
    }

    /** {Code:200, data[] {name, amount}}: the users who won most (their won bets' winnings), most first. */
    static Reply highestWinners(Request r) {
        Map<User, BigDecimal> won = new LinkedHashMap<>();
        for (User u : r.state.users.values())
            for (User.Bet bet : u.bets)
                if (User.Bet.WIN.equals(bet.status))
                    won.merge(u, bet.winning, BigDecimal::add);
        List<User> users = new ArrayList<>(won.keySet());
        users.sort((a, b) -> won.get(b).compareTo(won.get(a)));
        JsonArray data = new JsonArray();
        for (User u : users.subList(0, Math.min(WINNERS, users.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("name", u.name != null && !u.name.isEmpty() ? u.name : u.username);
            item.addProperty("amount", won.get(u).toPlainString());
            data.add(item);
        }
        JsonObject o = r.ok("SUCCESS!");
        o.add("data", data);
        return Reply.encrypted(o);
    }

    /**
     * {Code:200, Link, doc:{Instructions[], How to Play[], Game Policy[], How To Play – Watch Our
     * Video[link, label]}} in conlang; a language the stand-in holds no text for gets English.
     */
    static Reply howToPlay(Request r) {
        String[] help = HELP.getOrDefault(r.str("conlang"), HELP.get("en"));
        String link = r.backend.url() + "static/how-to-play.html";
        JsonObject doc = new JsonObject();
        doc.add("Instructions", array(help[0], help[1]));
        doc.add("How to Play", array(help[2], help[3]));
        doc.add("Game Policy", array(help[4], help[5]));
        doc.add(WATCH_KEY, array(link, help[6]));
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("Link", link);
        o.add("doc", doc);
        return Reply.encrypted(o);
    }

    static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values)
            a.add(v);
        return a;
    }

    /** {code:200, url}: the tutorials page the stand-in serves. */
    static Reply tutorials(Request r) {
        JsonObject o = r.ok("SUCCESS!");
        o.addProperty("url", r.backend.url() + "static/tutorials.html");
        return Reply.encrypted(o);
    }
}
