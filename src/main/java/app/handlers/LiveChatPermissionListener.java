/*
 * Dialog button for the live chat screen that opens this app's system settings page and also
 * requests read access to external storage.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.ActivityWebViewLiveChat;

import java.util.Objects;

public final class LiveChatPermissionListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewLiveChat activity;

    public LiveChatPermissionListener(ActivityWebViewLiveChat activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityWebViewLiveChat chatActivity = activity;
        Objects.requireNonNull(chatActivity);
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI built from getPackageName points the settings screen at this app's
        // details page.
        Uri packageUri = Uri.fromParts("package", chatActivity.getPackageName(), null);
        settingsIntent.setData(packageUri);
        chatActivity.startActivity(settingsIntent);
        // The permission request is made right after the settings screen is launched. Request code
        // 12345 comes back to the activity's permission-result handler.
        ActivityCompat.requestPermissions(
                chatActivity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                12345
        );
    }
}
