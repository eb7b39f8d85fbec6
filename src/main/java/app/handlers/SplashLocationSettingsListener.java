/*
 * Dialog listener on SplashScreen. It builds an app-details settings intent and passes it to
 * ApiClientFactory.launchIntent with the package scheme, then requests coarse location permission.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.SplashScreen;

import app.network.ApiClientFactory;

public final class SplashLocationSettingsListener implements DialogInterface.OnClickListener {
  public final SplashScreen activity;

  public SplashLocationSettingsListener(SplashScreen activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    ApiClientFactory.launchIntent(activity, "package", null, intent, intent);
    String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    // Request code 12345 is shared with the storage listener, so a result with this code can come
    // from either request.
    ActivityCompat.requestPermissions(activity, permissions, 12345);
  }
}
