/*
 * Writes one debug line under the AppSocket tag for each connect_error event the socket emits.
 */
package app.socket;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/** Logs the app socket's "connect_error" event. */
public final class ConnectErrorListener implements Emitter.Listener {
    public final Socket socket;

    public ConnectErrorListener(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        // Only the first argument is appended; with none, just the event name is logged.
        Log.d("AppSocket", "connect_error" + (args.length > 0 ? ": " + args[0] : ""));
    }
}
