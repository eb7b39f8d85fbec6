/*
 * Hosts a web-based live chat in a WebView and ties it to the app's call socket, preferences and
 * picture-in-picture mode. onCreate resolves the user id from preferences or the SELF_ID extra. If
 * the screen was opened from a call notification, it accepts the call over the CallManager socket.
 * It then configures and loads the chat page. File-picker results come back through
 * onActivityResult, which turns the picked URI into a file path and answers the pending
 * filePathCallback. Back enters picture-in-picture, whose state is saved to preferences, and
 * onDestroy broadcasts a call rejection, disconnects the socket and destroys the WebView.
 */
package com.pritador.project.os;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Rational;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import s.AlertController;

import com.pritador.game.superbook.R;
import com.pritador.project.os.socket.CallRejectBroadcastReceiver;

import androidx.lifecycle.Lifecycle;

import app.handlers.LiveChatWebViewClient;
import app.handlers.ChatWebChromeClient;
import app.handlers.LiveChatStoragePermissionListener;
import app.handlers.LiveChatPermissionListener;
import app.handlers.LoadingDialog;

import app.socket.CallManager;

import app.network.ServiceLocator;

import utils.AppUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class ActivityWebViewLiveChat extends BaseActivity {

    /**
     * Assigned in onCreate right after setContentView; onDestroy checks it for null before
     * stopping and destroying it.
     */
    public WebView webView;
    /**
     * Created and shown in onCreate before the chat page starts loading.
     */
    public LoadingDialog loadingDialog;
    /**
     * Set outside this class; onActivityResult answers it once and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback; // For file upload

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (filePathCallback != null) {
                // The URI stays null when the picker was cancelled or returned no intent, which
                // leads to a null answer below.
                Uri selectedImageUri = (intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
                String selectedImagePath = null;

                if (selectedImageUri != null) {
                    // Check the URI type and get the appropriate path
                    if (DocumentsContract.isDocumentUri(this, selectedImageUri)) {
                        // Only the "primary" volume is mapped to a path; a document on any other
                        // volume leaves the path null, so the callback receives null.
                        if ("com.android.externalstorage.documents".equals(selectedImageUri.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(selectedImageUri);
                            String[] split = docId.split(":");
                            String type = split[0];

                            if ("primary".equalsIgnoreCase(type)) {
                                selectedImagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                            }
                        } else if ("com.android.providers.downloads.documents".equals(selectedImageUri.getAuthority())) {
                            String id = DocumentsContract.getDocumentId(selectedImageUri);
                            // A "raw:" id already carries the path, and substring(4) drops the
                            // four-character prefix: "raw:/sdcard/x.pdf" becomes "/sdcard/x.pdf".
                            if (id != null && id.startsWith("raw:")) {
                                selectedImagePath = id.substring(4);
                            } else {
                                // A numeric id is appended to the public downloads URI and
                                // queried; an id that is not a number makes Long.valueOf throw,
                                // and the original URI is queried instead.
                                try {
                                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                    selectedImagePath = ServiceLocator.getDataColumn(this, contentUri, null, null);
                                } catch (NumberFormatException e) {
                                    selectedImagePath = ServiceLocator.getDataColumn(this, selectedImageUri, null, null);
                                }
                            }
                        } else if ("com.android.providers.media.documents".equals(selectedImageUri.getAuthority())) {
                            // A media id such as "image:42" splits into the type "image" and the
                            // row id "42", which is queried against the images table with _id=42.
                            String docId = DocumentsContract.getDocumentId(selectedImageUri);
                            String[] split = docId.split(":");
                            String type = split[0];
                            Uri contentUri = null;

                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }

                            selectedImagePath = ServiceLocator.getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
                        }
                    } else if ("content".equalsIgnoreCase(selectedImageUri.getScheme())) {
                        selectedImagePath = ServiceLocator.getDataColumn(this, selectedImageUri, null, null);
                    } else if ("file".equalsIgnoreCase(selectedImageUri.getScheme())) {
                        selectedImagePath = selectedImageUri.getPath();
                    }

                    // A null value answers the WebView's file chooser with no files, which it
                    // treats as a cancelled choice.
                    if (selectedImagePath != null) {
                        Uri fromFile = Uri.fromFile(new File(selectedImagePath));

                        filePathCallback.onReceiveValue(new Uri[]{fromFile});
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                // Cleared so that a later result with code 1 is ignored unless a new callback has
                // been set.
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Where picture-in-picture is supported, back shrinks the screen to a 16:9 window instead
        // of leaving it. Otherwise back leaves the screen.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            PictureInPictureParams mPictureInPictureParams;
            Rational aspectRatio = new Rational(16, 9);
            PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
                    new PictureInPictureParams.Builder();
            mPictureInPictureParams = mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
            if (mPictureInPictureParams != null)
                enterPictureInPictureMode(mPictureInPictureParams);
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Identifiers are read before the layout is set because the call-accept step needs the
        // employee id.
        super.onCreate(savedInstanceState);
        s1.PrefsStore preferenceUtils = AppUtils.getPreferences(this);
        String empId = preferenceUtils.getString("sp_emp_id", null);
        String empName = preferenceUtils.getString("sp_emp_name", null);
        String customCareId = preferenceUtils.getString("sp_employee_id", null);
        String selfId = getIntent().getStringExtra("SELF_ID");

        // The stored employee id wins, and the SELF_ID extra is used only when the preference is
        // empty.
        empId = AppUtils.isNotEmpty(empId) ? empId : selfId;
        try {
            // When opened from a call notification, ringing and vibration stop and every
            // notification is cleared. If an id is known, the socket connects and sends callAccept
            // with from_id set to the user and to_id set to the CC_EXEC_DP_ID extra.
            if (getIntent().getBooleanExtra("CALLING_NOTIFICATION", false)) {
                MyApplication.getInstance().stopSound();
                MyApplication.getInstance().stopVibration();
                // Clear all notifications
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                if (AppUtils.isNotEmpty(empId)) {
                    CallManager.init(empId);
                    CallManager callManager = CallManager.instance;
                    callManager.connect();
                    String ccExecDpId = getIntent().getStringExtra("CC_EXEC_DP_ID");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from_id", empId);
                    jsonObject.put("to_id", ccExecDpId);
                    callManager.getSocket().emit("callAccept", jsonObject);
                }
            }
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, so it ends onCreate with a crash rather than
            // carrying on without the accept message.
            throw new RuntimeException(e);
        }

        // The layout must be set before findViewById, or the WebView lookup fails.
        setContentView(R.layout.activity_webview_livechat);
        getSupportActionBar().hide();
        webView = (WebView) findViewById(R.id.wvLiveChat);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.dialog.show();

        webView.getSettings().setLightTouchEnabled(true);
        // JavaScript and DOM storage are switched on for the chat page, and custom clients take
        // over page navigation and browser-chrome events such as file choosing.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new LiveChatWebViewClient(this));
        webView.setWebChromeClient(new ChatWebChromeClient(this));

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // Media on the page may start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Caching is off, so every load goes to the network; web databases are stored under the
        // app's files directory in "databases".
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getFilesDir().getAbsolutePath() + "/databases";
        webView.getSettings().setDatabasePath(dir);

        // A chat notification adds msg=true; otherwise the URL is identical. Values are URL-encoded,
        // and a missing preference appears as the text "null".
        if (getIntent().getBooleanExtra("CHAT_NOTIFICATION", false))
            webView.loadUrl("https://livechat-host.example/chat?from_id=" + Uri.encode(empId) + "&from_user=" + Uri.encode(empName) + "&to_id=" + Uri.encode(customCareId) + "&url_type=mobile_user&msg=true");
        else
            webView.loadUrl("https://livechat-host.example/chat?from_id=" + Uri.encode(empId) + "&from_user=" + Uri.encode(empName) + "&to_id=" + Uri.encode(customCareId) + "&url_type=mobile_user");

        // The storage permission is requested only below API 33 (TIRAMISU) and only when it is not
        // yet granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 12345);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and results are ignored; the permission is checked again, and a dialog
        // appears only while it is still denied.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            DialogInterface.OnClickListener listener;
            // The rationale check is true when the user denied the permission without choosing not
            // to be asked again, and that choice picks which listener handles the dialog's button.
            if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"))
                listener = new LiveChatStoragePermissionListener(this);
            else
                listener = new LiveChatPermissionListener(this);
            // The builder is filled with a warning icon, the title and message texts, an "Ok"
            // label and the chosen listener, then built and shown.
            b6.b_2 builder = new b6.b_2(this);
            builder.a.n = false;
            Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
            AlertController.b_2 params = builder.a;
            params.d = icon;
            params.e = "Storage Permission";
            params.g = "Allow storage permission";
            params.h = "Ok";
            params.i = listener;
            builder.a().show();
        }
    }

    @Override
    public void onDestroy() {
        // The same id used in onCreate is worked out again: the preference first, then the SELF_ID
        // extra.
        s1.PrefsStore preferenceUtils = AppUtils.getPreferences(this);
        String customExecId = preferenceUtils.getString("sp_employee_id", null);
        String selfId = getIntent().getStringExtra("SELF_ID");
        String empId = preferenceUtils.getString("sp_emp_id", null);
        empId = AppUtils.isNotEmpty(empId) ? empId : selfId;
        // Every destroy broadcasts to CallRejectBroadcastReceiver with the stored employee id and
        // the user id, then disconnects the socket.
        Intent callRejectIntent = new Intent(this, CallRejectBroadcastReceiver.class);
        callRejectIntent.putExtra("CC_EXEC_DP_ID", customExecId);
        callRejectIntent.putExtra("SELF_ID", empId);
        sendBroadcast(callRejectIntent);
        CallManager.instance.disconnect();
        // The WebView is stopped and destroyed before super.onDestroy so it releases its resources
        // with the activity.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        s1.PrefsStore spStorage = AppUtils.getPreferences(this);
        s1.PrefsStore.PreferencesEditor spEditor = (s1.PrefsStore.PreferencesEditor) spStorage.edit();
        spEditor.putBoolean("sp_is_in_pip_mode", isInPictureInPictureMode);
        spEditor.commit();
        // A lifecycle state of CREATED means the activity is already stopped; a mode change seen
        // then finishes it and removes its task.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED)
            finishAndRemoveTask();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
