/*
 * Dialog button for SplashScreen; which is ignored, so any button does the same thing. It hands an
 * app-details settings intent and the scheme "package" to ApiClientFactory.setDataAndStart. Then
 * it requests POST_NOTIFICATIONS with code 12345, whose result arrives in the activity's
 * permission callback under that code.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.network.ApiClientFactory;

import com.pritador.project.os.SplashScreen;
import androidx.core.app.ActivityCompat;

public final class NotificationSettingsListener implements DialogInterface.OnClickListener {
    public final SplashScreen screen;

    public NotificationSettingsListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen splashScreen = this.screen;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        ApiClientFactory.setDataAndStart(splashScreen, "package", null, intent, intent);
        ActivityCompat.requestPermissions(splashScreen, new String[]{"android.permission.POST_NOTIFICATIONS"}, 12345);
    }
}
