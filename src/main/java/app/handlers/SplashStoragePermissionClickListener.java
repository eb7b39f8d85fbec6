/*
 * Dialog button handler on SplashScreen that prepares an app-details settings intent through
 * ApiClientFactory.applyPackageUri, then requests READ_MEDIA_IMAGES.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;
import app.network.ApiClientFactory;

public final class SplashStoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SplashStoragePermissionClickListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen splash = activity;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        ApiClientFactory.applyPackageUri(splash, "package", null, intent, intent);
        // Request code 12345 is also used by the SMS permission listener, so a result handler
        // needs the permission names to tell the two apart.
        ActivityCompat.requestPermissions(splash, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 12345);
    }
}
