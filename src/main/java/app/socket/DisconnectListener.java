/*
 * Writes one debug line under the AppSocket tag for each disconnect event the socket emits.
 */
package app.socket;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/** Logs the app socket's "disconnect" event. */
public final class DisconnectListener implements Emitter.Listener {
    public final Socket socket;

    public DisconnectListener(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        // Only the first argument is appended; with none, just the event name is logged.
        Log.d("AppSocket", "disconnect" + (args.length > 0 ? ": " + args[0] : ""));
    }
}
