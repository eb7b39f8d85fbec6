package app.socket;

import java.net.URISyntaxException;

import app.network.ApiClientFactory;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The support-call signalling socket of the signed-in user: the live chat and an incoming-call
 * push connect it, emit callAccept or listen for cutCalling on it, and leaving the chat
 * disconnects it.
 */
public final class CallManager {
    public static CallManager instance;

    private final String userId;
    private final Socket socket;

    private CallManager(String userId) {
        this.userId = userId;
        IO.Options options = new IO.Options();
        options.query = "user_id=" + userId;
        try {
            socket = IO.socket(ApiClientFactory.backendUrl("https://socket.sampleapp.example/"), options);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes {@link #instance} the manager of this user, keeping the current one if it is already theirs. */
    public static void init(String userId) {
        if (instance == null || !userId.equals(instance.userId)) {
            if (instance != null) {
                instance.disconnect();
            }
            instance = new CallManager(userId);
        }
    }

    public static void setUserId(String userId) {
        init(userId);
    }

    public Socket getSocket() {
        return socket;
    }

    public void connect() {
        if (!socket.connected()) {
            socket.connect();
        }
    }

    public void disconnect() {
        socket.disconnect();
    }
}
