/*
 * Dialog button handler that builds an app details settings intent for the splash screen, passing
 * it to ApiClientFactory.applyPackageUri, and then requests RECORD_AUDIO with request code 12345.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;
import androidx.core.app.ActivityCompat;
import app.network.ApiClientFactory;

public final class SplashPermissionListener implements DialogInterface.OnClickListener {
    public final SplashScreen screen;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SplashScreen splashScreen = this.screen;
        Objects.requireNonNull(splashScreen);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        ApiClientFactory.applyPackageUri(splashScreen, "package", null, intent, intent);
        // The code 12345 comes back with the permission result, which lets it be matched to this
        // request.
        ActivityCompat.requestPermissions(splashScreen, new String[]{"android.permission.RECORD_AUDIO"}, 12345);
    }

    public SplashPermissionListener(SplashScreen screen) {
        this.screen = screen;
    }
}
