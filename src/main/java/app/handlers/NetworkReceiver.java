/*
 * Broadcast receiver that keeps a three-state connectivity flag and pushes it to every registered
 * NetworkListener. onReceive updates the flag from the active network and the no-connectivity
 * extra, then calls notifyListener for each listener in the set. notifyListener is public, so a
 * caller can also hand the last known state to a single listener.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class NetworkReceiver extends BroadcastReceiver {
    public Set<NetworkListener> listeners = new HashSet<>();
    /**
     * null until a broadcast settles the state. While it is null, notifyListener reports nothing.
     */
    public Boolean connected = null;

    public interface NetworkListener {
        void onConnected();
        void onDisconnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored entirely, so neither the state nor the listeners
        // change.
        if (intent == null || intent.getExtras() == null) return;

        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Connected wins first. If neither test matches, connected keeps its previous value and
        // listeners hear that old value again.
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            connected = false;
        }

        for (NetworkListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public final void notifyListener(NetworkListener listener) {
        // A null listener is skipped, and so is an unknown state.
        if (connected == null || listener == null) return;
        if (connected) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }
}
