/*
 * Writes one debug line under the AppSocket tag for each connect event the socket emits.
 */
package app.socket;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/** Logs the app socket's "connect" event. */
public final class ConnectListener implements Emitter.Listener {
    public final Socket socket;

    public ConnectListener(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        // Only the first argument is appended; with none, just the event name is logged.
        Log.d("AppSocket", "connect" + (args.length > 0 ? ": " + args[0] : ""));
    }
}
