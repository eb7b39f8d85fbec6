package com.pritador.project.os;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.BaseActivityDialogListener;
import app.handlers.BaseActivityRetryDialogClick;
import app.handlers.MacIdMismatchEvent;
import app.handlers.NetworkReceiver;
import app.handlers.TokenCheckCallback;
import app.network.ServiceLocator;
import app.socket.SocketHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * Base of the signed-in screens: hides the action bar through its toolbar helper, watches the app
 * socket for a newer login of this user and the replies for another device's id, and logs out.
 */
public class BaseActivity extends AppCompatActivity {
    public String tag = getClass().getSimpleName();

    private final TokenCheckCallback tokenCheck = new TokenCheckCallback(this);

    /** The system's connectivity broadcasts while the screen is started: a lost connection is told. */
    private final NetworkReceiver networkReceiver = new NetworkReceiver();

    {
        networkReceiver.listeners.add(new NetworkReceiver.NetworkListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
                AppUtils.showNetworkError(BaseActivity.this);
            }
        });
    }

    public class ToolbarHelper {
        public void setup() {
            getSupportActionBar().hide();
        }
    }

    public ToolbarHelper getToolbarHelper() {
        return new ToolbarHelper();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (SocketHolder.socket != null) {
            SocketHolder.socket.on("checkToken", tokenCheck);
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        if (SocketHolder.socket != null) {
            SocketHolder.socket.off("checkToken", tokenCheck);
        }
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /** The session-expired dialog while it is up: the other replies of the same refresh add no second one. */
    private AlertDialog sessionExpiredDialog;

    /** A reply carried another device's id: this device's session is over. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMacIdMismatch(MacIdMismatchEvent event) {
        if (isFinishing() || sessionExpiredDialog != null && sessionExpiredDialog.isShowing()) {
            return;
        }
        sessionExpiredDialog = new AlertDialog.Builder(this)
                .setTitle("Session expired")
                .setMessage("Your account is in use on another device. Please sign in again.")
                .setCancelable(false)
                .setPositiveButton("Sign in", new BaseActivityRetryDialogClick(this))
                .setNegativeButton("Exit", new BaseActivityDialogListener(this))
                .show();
    }

    /**
     * Ends this device's session and opens sign-in on a fresh task; {@code notifyServer} also tells
     * the backend (not needed when the backend itself replaced the session).
     */
    public void logout(boolean notifyServer) {
        SharedPreferences prefs = AppUtils.getPrefs(this);
        if (notifyServer) {
            try {
                String body = new JSONObject().put("dp_id", prefs.getString("sp_emp_id", null)).toString();
                ServiceLocator.getClient().create(ApiService.class)
                        .logOut(new AesCipher().encrypt(body).trim(), AppUtils.bearerHeader(prefs.getString("sp_bearer_token", null)))
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prefs.edit().remove("sp_emp_id").apply();
        Intent intent = new Intent(this, Sign_in.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
