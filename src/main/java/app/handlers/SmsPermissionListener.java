/*
 * Dialog button handler that asks SplashScreen for permission to receive SMS using request code
 * 12345; SplashAudioPermissionListener uses the same code, so both results arrive under one code.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;

public final class SmsPermissionListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;
    public SmsPermissionListener(SplashScreen activity){this.activity=activity;}
    @Override public final void onClick(DialogInterface d,int w){ActivityCompat.requestPermissions(this.activity,new String[]{"android.permission.RECEIVE_SMS"},12345);}
}
