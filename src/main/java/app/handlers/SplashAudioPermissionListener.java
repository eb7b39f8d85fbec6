/*
 * Dialog button handler that asks SplashScreen for the modify audio settings permission with
 * request code 12345, the same code SmsPermissionListener uses for its request.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;

public final class SplashAudioPermissionListener implements DialogInterface.OnClickListener {
    public final SplashScreen splash;
    public SplashAudioPermissionListener(SplashScreen splash){this.splash=splash;}
    @Override public final void onClick(DialogInterface d,int w){ActivityCompat.requestPermissions(this.splash,new String[]{"android.permission.MODIFY_AUDIO_SETTINGS"},12345);}
}
