/*
 * Runs the start-up as a chain of steps. onCreate builds apiService and calls requestPermissions.
 * onRequestPermissionsResult loops back into requestPermissions until nothing is missing, and only
 * then does checkMaintenance run. That leads to checkVersion, which goes either to fetchDownload
 * or to route. Each network step goes through startRequest. It shows loadingDialog, sends the
 * encrypted requestBody, and passes the data object from readReply to the next step. A failure
 * instead ends at showRetryDialog. fetchDownload stores downloadUrl, which SplashTask later reads,
 * so the task needs fetchDownload to have run first.
 */
package com.pritador.project.os;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.GsonBuilder;
import com.pritador.game.superbook.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.AudioSettingsDialogListener;
import app.handlers.ContactsPermissionDialogListener;
import app.handlers.LoadingDialog;
import app.handlers.LogoutCallback;
import app.handlers.NotificationPermissionClickListener;
import app.handlers.NotificationSettingsListener;
import app.handlers.ReadContactsDialogListener;
import app.handlers.RequestSmsPermissionListener;
import app.handlers.RequestVideoPermissionListener;
import app.handlers.SmsPermissionListener;
import app.handlers.SplashAudioPermissionDialogListener;
import app.handlers.SplashAudioPermissionListener;
import app.handlers.SplashClickListener;
import app.handlers.SplashCoarseLocationDialogListener;
import app.handlers.SplashFineLocationDialogListener;
import app.handlers.SplashLocationSettingsListener;
import app.handlers.SplashPermissionDialogClick;
import app.handlers.SplashPermissionDialogListener;
import app.handlers.SplashPermissionDialogListener2;
import app.handlers.SplashPermissionListener;
import app.handlers.SplashRedirectTask;
import app.handlers.SplashRetryClickListener;
import app.handlers.SplashScreenCloseListener;
import app.handlers.SplashScreenExitDialogListener;
import app.handlers.SplashSmsPermissionListener;
import app.handlers.SplashStoragePermissionClickListener;
import app.handlers.SplashStoragePermissionListener;
import app.network.ApiClientFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import utils.AppUtils;

/**
 * The launcher. It asks for the app's permissions (request code 12345; a refused one gets a dialog
 * that asks again, or that opens the app's settings once the system no longer asks), checks with
 * the backend that the app is not under maintenance and is the current version (a newer one must
 * be installed first: SplashTask downloads it, the session is closed, installApk opens it), and
 * then routes: a stored login through SplashRedirectTask, the first start on the device to the
 * onboarding slides (GuestLog), any later one to the landing screen (MainActivity).
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    public static final int PERMISSION_REQUEST_CODE = 12345;
    /**
     * Sent as version in every start-up request body.
     */
    public static final String APP_VERSION = "1.6";
    /**
     * Milliseconds before SplashRedirectTask runs for a stored login.
     */
    public static final long REDIRECT_DELAY = 1500;

    public ApiService apiService;
    public LoadingDialog loadingDialog;
    public TextView statusText;
    public View updateLayout;
    /**
     * Stays null until fetchDownload sets it. SplashTask.doInBackground downloads from it.
     */
    public String downloadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();

        loadingDialog = new LoadingDialog(this);
        statusText = findViewById(R.id.tvSplashStatus);
        updateLayout = findViewById(R.id.updateLayout);
        findViewById(R.id.btnUpdate).setOnClickListener(new SplashClickListener(this));

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient client = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging).build();
        Retrofit.Builder builder = ApiClientFactory.retrofitBuilder("https://admin.sampleapp.example/");
        GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(builder.converterFactories(), ScalarsConverterFactory.create(), new GsonBuilder().setLenient().create());
        apiService = ApiClientFactory.createService(builder.converterFactories(), gsonFactory, builder, client, ApiService.class);

        // No request is sent until every permission in appPermissions is granted.
        requestPermissions();
    }

    /** The permissions the app asks for; the notification and media ones exist from Android 13. */
    public static String[] appPermissions() {
        // That makes seven permissions, or ten on Android 13 (API 33, TIRAMISU) and later.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permissions.add(Manifest.permission.READ_SMS);
        permissions.add(Manifest.permission.RECEIVE_SMS);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
        return permissions.toArray(new String[0]);
    }

    /** Asks for the permissions not yet granted; with all granted, the start-up checks run. */
    public final void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : appPermissions()) {
            // Only the permissions still missing are requested again. When none are missing, the
            // checks start directly.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            checkMaintenance();
        else
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // no permissions in the answer: the request was cancelled (e.g. another one was still open)
        if (requestCode != PERMISSION_REQUEST_CODE || permissions.length == 0)
            return;
        // The loop is bounded by both arrays. The first refused permission gets its dialog and the
        // rest wait until it is asked again.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(permissions[i]);
                return;
            }
        }
        // If all were granted, this re-checks the full list. For example, granting all seven
        // leaves nothing missing, and checkMaintenance runs.
        requestPermissions();
    }

    /**
     * The dialog for a refused permission: while the system still asks, its button asks again;
     * once the user chose not to be asked again, it opens the app's settings and then asks.
     */
    public final void showPermissionDialog(String permission) {
        String name;
        DialogInterface.OnClickListener ask;
        DialogInterface.OnClickListener settings;
        // The default branch covers READ_MEDIA_VIDEO and any permission not listed.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                name = "Microphone";
                ask = new SplashAudioPermissionDialogListener(this);
                settings = new SplashPermissionListener(this);
                break;
            case Manifest.permission.MODIFY_AUDIO_SETTINGS:
                name = "Audio settings";
                ask = new SplashAudioPermissionListener(this);
                settings = new AudioSettingsDialogListener(this);
                break;
            case Manifest.permission.READ_SMS:
                name = "Read SMS";
                ask = new RequestSmsPermissionListener(this);
                settings = new SplashPermissionDialogListener2(this);
                break;
            case Manifest.permission.RECEIVE_SMS:
                name = "Receive SMS";
                ask = new SmsPermissionListener(this);
                settings = new SplashSmsPermissionListener(this);
                break;
            case Manifest.permission.READ_CONTACTS:
                name = "Contacts";
                ask = new ContactsPermissionDialogListener(this);
                settings = new ReadContactsDialogListener(this);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                name = "Precise location";
                ask = new SplashFineLocationDialogListener(this);
                settings = new SplashPermissionDialogListener(this);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                name = "Location";
                ask = new SplashCoarseLocationDialogListener(this);
                settings = new SplashLocationSettingsListener(this);
                break;
            case Manifest.permission.POST_NOTIFICATIONS:
                name = "Notifications";
                ask = new NotificationPermissionClickListener(this);
                settings = new NotificationSettingsListener(this);
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
                name = "Photos";
                ask = new SplashStoragePermissionListener(this);
                settings = new SplashStoragePermissionClickListener(this);
                break;
            default:
                name = "Videos";
                ask = new RequestVideoPermissionListener(this);
                settings = new SplashPermissionDialogClick(this);
                break;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_warning_20)
                .setTitle(name + " Permission")
                .setCancelable(false);
        // After an ordinary refusal this returns true and the button asks again. After "don't ask
        // again" it returns false and the button leads to settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            builder.setMessage("The app needs the " + name + " permission to work. Please allow it.")
                    .setPositiveButton("Allow", ask);
        } else {
            builder.setMessage("The " + name + " permission is turned off. Please allow it in the app settings.")
                    .setPositiveButton("Settings", settings);
        }
        builder.show();
    }

    /** A reply we could not read, or no reply: retry or leave. */
    public final void showRetryDialog() {
        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_warning_20)
                .setTitle("Something Went Wrong!")
                .setMessage("Please check your internet connection and try again.")
                .setCancelable(false)
                .setPositiveButton("Retry", new SplashRetryClickListener(this))
                .setNegativeButton("Exit", new SplashScreenExitDialogListener(this))
                .show();
    }

    /** app-maintenance-mode: status 1 holds the app with the backend's message; else the version check. */
    public final void checkMaintenance() {
        statusText.setText("Checking for updates...");
        // A status of 1 stops the chain at the maintenance dialog. Any other value, including a
        // missing one (optInt gives 0), moves on to the version check.
        startRequest(apiService::appMaintenanceMode, data -> {
            if (data.optInt("status") == 1) {
                new MaterialAlertDialogBuilder(SplashScreen.this)
                        .setIcon(R.drawable.ic_warning_20)
                        .setTitle("Under Maintenance")
                        .setMessage(data.optString("message"))
                        .setCancelable(false)
                        .setPositiveButton("Exit", new SplashScreenCloseListener(SplashScreen.this))
                        .show();
            } else {
                checkVersion();
            }
        });
    }

    /** check-version: update 1 means this build is out of date and the new one must be installed. */
    public final void checkVersion() {
        startRequest(apiService::checkVersion, data -> {
            // Only an update value of 1 forces the download. A missing value reads as 0 and leads
            // to route.
            if (data.optInt("update") == 1)
                fetchDownload();
            else
                route();
        });
    }

    /** app-download: where the new build is; the update panel offers it. */
    public final void fetchDownload() {
        startRequest(apiService::appDownload, data -> {
            // optString returns an empty string when url is missing. SplashTask would then try to
            // download from it.
            downloadUrl = data.optString("url");
            statusText.setText("A new version (" + data.optString("version") + ") is available. Please update to continue.");
            // The chain stops here. Nothing happens until the update button is pressed.
            updateLayout.setVisibility(View.VISIBLE);
        });
    }

    /** Sends one start-up request; the reply's data goes on to {@code next}, a failure to the retry dialog. */
    private void startRequest(Function<String, Call<String>> request, Consumer<JSONObject> next) {
        try {
            // One loading dialog per request. readReply or onFailure dismisses it.
            loadingDialog.dialog.show();
            // The body is built inside the try, so an encryption error reaches the catch and the
            // retry dialog instead of crashing.
            request.apply(requestBody()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    JSONObject data = readReply(response);
                    // null means readReply has already shown the retry dialog, so the chain stops.
                    if (data != null)
                        next.accept(data);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    showRetryDialog();
                }
            });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
            showRetryDialog();
        }
    }

    /** The body of the start-up requests: the app and its version, encrypted. */
    private String requestBody() throws Exception {
        // Every start-up request sends the same two fields, encrypted and trimmed.
        return new AesCipher().encrypt(new JSONObject()
                .put("app", "sampleapp")
                .put("version", APP_VERSION)
                .toString()).trim();
    }

    /** The reply's data object; null (with the retry dialog shown) when there is none to read. */
    private JSONObject readReply(retrofit2.Response<String> response) {
        // The dialog is dismissed first, so every reply path closes it, including the null return.
        loadingDialog.dismissLoading();
        try {
            // An unsuccessful or empty reply, a decryption error, or a reply without a data object
            // all fall through to the retry dialog.
            if (response.isSuccessful() && response.body() != null)
                return new JSONObject(new AesCipher().decrypt(response.body()).trim()).getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showRetryDialog();
        return null;
    }

    /** Where the start leads once the checks passed. */
    public final void route() {
        SharedPreferences prefs = AppUtils.getPrefs(this);
        // For a stored login this activity is not finished here. The task runs after
        // REDIRECT_DELAY with the stored name, contact status and contact.
        if (AppUtils.isLoggedIn(this)) {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashRedirectTask(this,
                    prefs.getString("sp_emp_name", null),
                    prefs.getString("sp_emp_contact_status", null),
                    prefs.getString("sp_emp_contact", null)), REDIRECT_DELAY);
        } else if (!prefs.getBoolean("sp_guest_log_shown", false)) {
            // The flag is saved before GuestLog starts, so the onboarding appears only on the
            // first start without a login.
            prefs.edit().putBoolean("sp_guest_log_shown", true).apply();
            startActivity(new Intent(this, GuestLog.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /** Hands the downloaded build to the system's package installer. */
    public void installApk(File file) {
        // The authority is the package name plus ".provider". FileProvider throws
        // IllegalArgumentException unless a provider with that authority exposes the cache
        // directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts it outside this
        // activity, which then finishes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The update button's work: downloads the new build, then ends this device's session at the
     * backend (LogoutCallback signs out and installs it).
     */
    public class SplashTask extends AsyncTask<String, Void, File> {
        @Override
        protected void onPreExecute() {
            loadingDialog.dialog.show();
        }

        @Override
        protected File doInBackground(String... params) {
            // Always the same file in the cache directory, so each download overwrites the
            // previous one.
            File file = new File(getCacheDir(), "update.apk");
            // try-with-resources closes the response whether the copy succeeds or throws.
            try (Response response = ApiClientFactory.newClientBuilder().build()
                    .newCall(new Request.Builder().url(downloadUrl).build()).execute()) {
                // A null result reaches onPostExecute, which shows the retry dialog.
                if (!response.isSuccessful() || response.body() == null)
                    return null;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1.
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer))
                        out.write(buffer, 0, n);
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            loadingDialog.dismissLoading();
            // Any download failure, whether a bad status, no body or an exception, ends here.
            if (file == null) {
                showRetryDialog();
                return;
            }
            SharedPreferences prefs = AppUtils.getPrefs(SplashScreen.this);
            try {
                // A missing employee id is sent as an empty string. BaseActivity.logout sends null
                // in that case.
                String body = new JSONObject().put("dp_id", prefs.getString("sp_emp_id", "")).toString();
                apiService.logOut(new AesCipher().encrypt(body).trim(), AppUtils.bearerHeader(prefs.getString("sp_bearer_token", null)))
                        .enqueue(new LogoutCallback(SplashScreen.this, file));
            } catch (Exception e) {
                // An error building or encrypting the logout body keeps the downloaded file unused
                // and offers a retry.
                showRetryDialog();
            }
        }
    }
}
