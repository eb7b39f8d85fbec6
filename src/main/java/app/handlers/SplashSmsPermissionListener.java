/*
 * Dialog button handler on SplashScreen that prepares an app-details settings intent through
 * ApiClientFactory.applyPackageUri, then requests RECEIVE_SMS.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;
import app.network.ApiClientFactory;

public final class SplashSmsPermissionListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SplashSmsPermissionListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen splash = activity;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        ApiClientFactory.applyPackageUri(splash, "package", null, intent, intent);
        // Request code 12345 is shared with SplashStoragePermissionClickListener, so the code
        // alone does not show which of the two requests finished.
        ActivityCompat.requestPermissions(splash, new String[]{
                "android.permission.RECEIVE_SMS"
        }, 12345);
    }
}
