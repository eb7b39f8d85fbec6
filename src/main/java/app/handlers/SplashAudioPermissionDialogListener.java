/*
 * Dialog button handler on the splash screen that asks for permission to record audio.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;

public final class SplashAudioPermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen host;

    public SplashAudioPermissionDialogListener(SplashScreen host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen activity = this.host;
        // The result returns to the splash activity's permission callback with request code 12345.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 12345);
    }
}
