/*
 * Dialog button on the splash screen that asks for the POST_NOTIFICATIONS permission.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

public final class NotificationPermissionClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public NotificationPermissionClickListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen splashScreen = activity;
        // requireNonNull makes a listener built with null fail with NullPointerException at click
        // time.
        Objects.requireNonNull(splashScreen);
        // Request code 12345 is what the splash screen's permission-result handler receives for
        // this request.
        ActivityCompat.requestPermissions(
                splashScreen,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                12345
        );
    }
}
