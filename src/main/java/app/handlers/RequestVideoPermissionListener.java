/*
 * Dialog button handler that requests READ_MEDIA_VIDEO for SplashScreen under request code 12345,
 * the same code RequestSmsPermissionListener uses. The outcome reaches the activity's permission
 * result callback with that code.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

public final class RequestVideoPermissionListener implements DialogInterface.OnClickListener {

    public final SplashScreen activity;

    public RequestVideoPermissionListener(SplashScreen mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SplashScreen mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, 12345);
    }
}
