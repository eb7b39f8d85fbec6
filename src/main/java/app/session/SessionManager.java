package app.session;

import android.content.Context;

import utils.AppUtils;

/**
 * Holds the context for reading the stored FCM token ("sp_token") and saves a new one.
 */
public class SessionManager {

    public static Context context;

    private static SessionManager instance;

    public static SessionManager getInstance(Context ctx) {
        context = ctx;
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    public static SessionManager get(Context ctx) {
        return getInstance(ctx);
    }

    public void saveToken(String token) {
        AppUtils.getPrefs(context).edit().putString("sp_token", token).apply();
    }
}
