package app.socket;

import io.socket.client.Socket;

/**
 * Holds the process's one socket.io socket; MyApplication creates it under this class's lock and
 * connects it under {@link #lock}.
 */
public final class SocketHolder {
    public static Socket socket;
    public static final Object lock = new Object();

    private SocketHolder() {
    }
}
