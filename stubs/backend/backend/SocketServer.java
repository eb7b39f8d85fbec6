// Backend stand-in: the app's socket.io server (netty-socketio). Not the real backend; for the tests and the start command.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The socket.io server that the app's two sockets reach through {@code backend.url}: the app
 * socket of MyApplication (no query; BaseActivity watches it for "checkToken") and the call socket
 * of CallManager (query user_id). It is a netty-socketio server on a loopback port of its own; the
 * stand-in's HTTP port hands it every {@code /socket.io/} request, so the app needs no second
 * setting. It offers long-polling only, since the JDK's HTTP server can't pass on a websocket.
 *
 * <p>What it does: keeps the call events the app sends ("callAccept", "callReject", each
 * {from_id, to_id}); tells every app socket of a new login ("checkToken" {data:{msg:
 * "{token, dp_id}"}}, from AuthRoutes' login), so that the device holding an older login of the
 * same user logs out; and sends "cutCalling" to a user's call sockets when the support executive
 * ends the call ({@link #cutCalling}).
 */
public final class SocketServer {
    private static final String PATH = "/socket.io/";

    private final SocketIOServer server;
    private final int port;
    private final HttpClient client = HttpClient.newHttpClient();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private SocketServer(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);
        for (String name : new String[]{"callAccept", "callReject"})
            server.addEventListener(name, Map.class, (socket, data, ack) ->
                    events.add(name + " " + new Gson().toJson(data)));
    }

    /** Starts the server and has {@code front} hand it the /socket.io/ requests. */
    static SocketServer start(HttpServer front) {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("socket stand-in: no free port", e);
        }
        SocketServer s = new SocketServer(port);
        s.server.start();
        front.createContext(PATH, s::forward);
        return s;
    }

    /** Stops it without waiting for netty's quiet period. */
    void stop() {
        Thread t = new Thread(server::stop, "socket-stand-in-stop");
        t.setDaemon(true);
        t.start();
    }

    /** One polling request, passed on as it came and answered as the server answers it. */
    private void forward(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + exchange.getRequestURI()))
                    .method(exchange.getRequestMethod(), body.length == 0
                            ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null)
                request.header("Content-Type", type);
            HttpResponse<byte[]> reply = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
            reply.headers().firstValue("Content-Type").ifPresent(v -> exchange.getResponseHeaders().set("Content-Type", v));
            byte[] out = reply.body();
            exchange.sendResponseHeaders(reply.statusCode(), out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream stream = exchange.getResponseBody()) {
                    stream.write(out);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exchange.sendResponseHeaders(503, -1);
        } finally {
            exchange.close();
        }
    }

    /** A new login of dp_id: every app socket hears it with the login's token. */
    void sessionStarted(String dpId, String loginToken) {
        JsonObject msg = new JsonObject();
        msg.addProperty("token", loginToken);
        msg.addProperty("dp_id", dpId);
        for (SocketIOClient socket : server.getAllClients())
            if (userId(socket) == null)
                socket.sendEvent("checkToken", Map.of("data", Map.of("msg", msg.toString())));
    }

    private static String userId(SocketIOClient socket) {
        return socket.getHandshakeData().getSingleUrlParam("user_id");
    }

    // --- for the tests: the support executive's side and what the app sent ---

    /** The executive ends the call: "cutCalling" to the user's call sockets; false if none is connected. */
    public boolean cutCalling(String userId) {
        boolean sent = false;
        for (SocketIOClient socket : server.getAllClients()) {
            if (userId.equals(userId(socket))) {
                socket.sendEvent("cutCalling", Map.of("to_id", userId));
                sent = true;
            }
        }
        return sent;
    }

    /** True while a call socket of the user is connected. */
    public boolean callSocketConnected(String userId) {
        for (SocketIOClient socket : server.getAllClients())
            if (userId.equals(userId(socket)))
                return true;
        return false;
    }

    /** How many app sockets (no user_id) are connected. */
    public int appSockets() {
        int n = 0;
        for (SocketIOClient socket : server.getAllClients())
            if (userId(socket) == null)
                n++;
        return n;
    }

    /** The call events received, in order, as "name {json}", e.g. {@code callReject {"from_id":"1","to_id":"7"}}. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
