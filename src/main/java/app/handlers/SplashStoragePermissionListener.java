/*
 * Dialog listener that requests READ_MEDIA_IMAGES for SplashScreen under request code 12345, the
 * same code the location listener uses.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.SplashScreen;

public final class SplashStoragePermissionListener implements DialogInterface.OnClickListener {
  public final SplashScreen activity;

  public SplashStoragePermissionListener(SplashScreen activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String[] permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    // The result comes back through the platform permission-result callback with code 12345.
    ActivityCompat.requestPermissions(activity, permissions, 12345);
  }

}
