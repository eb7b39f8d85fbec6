/*
 * Whichever dialog button is pressed, asks the system for storage read access on behalf of
 * ActivityWebViewLiveChat. The user's answer arrives in that activity's permission-result callback
 * tagged with the request code.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import com.pritador.project.os.ActivityWebViewLiveChat;

import androidx.core.app.ActivityCompat;

/**
 * Alert dialog listener for READ_EXTERNAL_STORAGE in ActivityWebViewLiveChat.
 * Request code 12345.
 */
public final class LiveChatStoragePermissionListener implements DialogInterface.OnClickListener {

    public final ActivityWebViewLiveChat activity;

    public LiveChatStoragePermissionListener(ActivityWebViewLiveChat a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so positive, negative and neutral buttons all trigger the
        // same request.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12345);
    }
}
