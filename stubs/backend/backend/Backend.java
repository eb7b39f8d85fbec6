// Backend stand-in: the HTTP server and its routing table. Not the real backend; for the tests and the start command.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * A plain stand-in for the app's backend, which can't be had. It listens on 127.0.0.1 and serves
 * every {@code index.php/fbapi/<name>} path whatever host the caller named (the app sends there
 * when the system property {@code backend.url} is set). Each request is decrypted with the app's
 * own AES scheme (app.handlers.AesCipher) and answered from what the stand-in holds in
 * {@link State}. A path no route serves gets HTTP 404 and is logged to stderr once.
 *
 * <p>Each area registers its routes in its own class (AppRoutes, SignUpRoutes, AuthRoutes, ...);
 * adding an area means adding its class and one line in the constructor. The app's socket.io
 * connections reach {@link SocketServer} through the same port, under {@code /socket.io/}.
 */
public final class Backend {
    private static final String PREFIX = "index.php/fbapi/";
    private static final String STATIC = "/static/";

    private static final class Entry {
        final Request.Body body;
        final Route route;

        Entry(Request.Body body, Route route) {
            this.body = body;
            this.route = route;
        }
    }

    final State state = new State();
    private final Map<String, Entry> routes = new ConcurrentHashMap<>();
    private final Map<String, Reply> files = new ConcurrentHashMap<>();
    private final Set<String> unknown = ConcurrentHashMap.newKeySet();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger inFlight = new AtomicInteger();
    private SocketServer socket;
    private HttpServer server;
    private ExecutorService executor;

    public Backend() {
        AppRoutes.register(this);
        SignUpRoutes.register(this);
        AuthRoutes.register(this);
        HomeRoutes.register(this);
        GameRoutes.register(this);
        DepositRoutes.register(this);
        WithdrawRoutes.register(this);
        HistoryRoutes.register(this);
        SupportRoutes.register(this);
        file("screen.png", Reply.bytes("image/png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOQs6mAIwbiOABP4w0h8tEiXQAAAABJRU5ErkJggg==")));
    }

    /** A running stand-in on an ephemeral port. */
    public static Backend start() {
        return start(0);
    }

    /** A running stand-in on the given port (0 = ephemeral). */
    public static Backend start(int port) {
        Backend b = new Backend();
        b.listen(port);
        return b;
    }

    /** Serves {@code index.php/fbapi/<name>}; body says how the app encodes the request. */
    public void route(String name, Request.Body body, Route route) {
        routes.put(name, new Entry(body, route));
    }

    /** Serves a file under {@code /static/<name>} (e.g. images that replies link to). */
    public void file(String name, Reply reply) {
        files.put(name, reply);
    }

    private void listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot listen on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        socket = SocketServer.start(server);
        server.start();
    }

    /** e.g. "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The socket.io server behind this stand-in's /socket.io/ path. */
    public SocketServer socket() {
        return socket;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            socket.stop();
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            int at = path.indexOf(PREFIX);
            if (at >= 0) {
                String name = path.substring(at + PREFIX.length());
                while (name.endsWith("/"))
                    name = name.substring(0, name.length() - 1);
                reply = dispatch(exchange, name);
            } else if (path.startsWith(STATIC) && files.containsKey(path.substring(STATIC.length()))) {
                reply = files.get(path.substring(STATIC.length()));
            } else {
                if (unknown.add(path))
                    System.err.println("[backend stand-in] no route for " + exchange.getRequestMethod() + " " + path);
                reply = Reply.status(404);
            }
        } catch (Throwable t) {
            System.err.println("[backend stand-in] " + exchange.getRequestURI() + " failed: " + t);
            t.printStackTrace();
            reply = Reply.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.body.length == 0) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange, String name) throws Exception {
        calls.add(name);
        Entry entry = routes.get(name);
        if (entry == null) {
            if (unknown.add(name))
                System.err.println("[backend stand-in] no route for " + PREFIX + name);
            return Reply.status(404);
        }
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet())
            if (!h.getValue().isEmpty())
                headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        synchronized (state) {
            Request request;
            try {
                request = new Request(this, name, exchange.getRequestMethod(), headers, raw, entry.body);
            } catch (RuntimeException e) {
                System.err.println("[backend stand-in] " + name + ": cannot read the request: " + e.getMessage());
                return Reply.status(400);
            }
            return entry.route.handle(request);
        }
    }

    // --- read-only accessors for the tests ---

    /** The user by mobile, username, email or dp_id. */
    User find(String login) {
        User u = state.userByLogin(login);
        return u != null ? u : state.userById(login);
    }

    /** The last OTP the stand-in "sent by SMS" to this user (by mobile, username or email); null if none. */
    public String lastOtp(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null ? null : u.lastOtp;
        }
    }

    public boolean isRegistered(String mobileOrUsername) {
        synchronized (state) {
            return find(mobileOrUsername) != null;
        }
    }

    /** True once the user's mobile was confirmed with an OTP. */
    public boolean isVerified(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u != null && u.verified;
        }
    }

    /** The user's dp_id; null if unknown. */
    public String dpId(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null ? null : u.dpId;
        }
    }

    /** True if password is this user's current password. */
    public boolean passwordMatches(String mobileOrUsername, String password) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u != null && u.password != null && u.password.equals(password);
        }
    }

    /** True while the user has a login session (from login until logout). */
    public boolean isLoggedIn(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u != null && u.session != null;
        }
    }

    /** The macid of the user's session; null when not logged in. */
    public String sessionMacid(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null || u.session == null ? null : u.session.macid;
        }
    }

    public String bearerToken(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null || u.session == null ? null : u.session.bearerToken;
        }
    }

    public String loginToken(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null || u.session == null ? null : u.session.loginToken;
        }
    }

    /** Main wallet balance as text (e.g. "0"); null if the user is unknown. */
    public String wallet(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null ? null : u.wallet.toPlainString();
        }
    }

    public String bonusWallet(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null ? null : u.bonusWallet.toPlainString();
        }
    }

    /** The user's deposit requests, oldest first, as "method amount [utr or upi] status"; empty if unknown. */
    public List<String> deposits(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null ? new ArrayList<>() : DepositRoutes.describe(u);
        }
    }

    /** The last Aadhaar OTP "sent by SMS" for this Aadhaar number and not yet used; null if none. */
    public String aadhaarOtp(String aadhaar) {
        synchronized (state) {
            for (String[] sent : state.withdraw.aadhaarOtps.values())
                if (sent[0].equals(aadhaar))
                    return sent[1];
            return null;
        }
    }

    /** The user's withdraw requests, oldest first, as "amount status"; empty if unknown. */
    public List<String> withdrawals(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            return u == null ? new ArrayList<>() : WithdrawRoutes.describe(u);
        }
    }

    /** The user's feedback notes as "name: note", oldest first; empty if the user is unknown. */
    public List<String> feedback(String mobileOrUsername) {
        synchronized (state) {
            User u = find(mobileOrUsername);
            List<String> notes = new ArrayList<>();
            if (u != null)
                for (SupportRoutes.Feedback f : u.feedback)
                    notes.add(f.name + ": " + f.message);
            return notes;
        }
    }

    public int userCount() {
        synchronized (state) {
            return state.users.size();
        }
    }

    /** Requests being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    /**
     * Where the SMS the stand-in sends (each OTP it issues, from sender {@link State#SMS_SENDER})
     * go: the receiver gets the mobile number and the text.
     */
    public void onSms(BiConsumer<String, String> receiver) {
        synchronized (state) {
            state.sms = receiver;
        }
    }

    /** Endpoint names requested so far, in order (including unserved ones). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** How many times the endpoint was requested. */
    public int calls(String name) {
        synchronized (calls) {
            return Collections.frequency(calls, name);
        }
    }

    /** Paths and endpoint names requested that no route serves. */
    public Set<String> unknownRoutes() {
        return new TreeSet<>(unknown);
    }

    /** The endpoint names served. */
    public Set<String> routes() {
        return new TreeSet<>(routes.keySet());
    }

    /** Runs the stand-in alone: {@code java backend.Backend [port]}; prints its URL, stops on Ctrl-C. */
    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        Thread.currentThread().join();
    }
}
