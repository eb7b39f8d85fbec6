/*
 * Dialog button handler on SplashScreen that opens the system app-details settings screen and, on
 * the same click, requests SMS read permission with request code 12345.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.SplashScreen;
import androidx.core.app.ActivityCompat;

public final class SplashPermissionDialogListener2 implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SplashPermissionDialogListener2(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // startActivity returns without waiting for the settings screen, so the permission request
        // is made at once, not when the user comes back.
        activity.startActivity(intent);
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_SMS"}, 12345);
    }
}
