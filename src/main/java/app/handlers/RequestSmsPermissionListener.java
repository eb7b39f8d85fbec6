/*
 * Dialog button handler that requests READ_SMS for SplashScreen under request code 12345.
 * RequestVideoPermissionListener uses that code too, so a result for either arrives under one
 * code, and only the permissions array tells them apart.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

public final class RequestSmsPermissionListener implements DialogInterface.OnClickListener {

    public final SplashScreen activity;

    public RequestSmsPermissionListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SplashScreen splashScreen = this.activity;
        Objects.requireNonNull(splashScreen);
        ActivityCompat.requestPermissions(splashScreen, new String[]{Manifest.permission.READ_SMS}, 12345);
    }
}
