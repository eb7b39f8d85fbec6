/*
 * Dialog listener for the splash screen that closes the app through AppUtils.closeApp, whichever
 * button triggered it.
 */
package app.handlers;

import android.content.DialogInterface;

import utils.AppUtils;

import com.pritador.project.os.SplashScreen;

public final class SplashScreenCloseListener implements DialogInterface.OnClickListener {
    public final SplashScreen splashScreen;

    public SplashScreenCloseListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(splashScreen);
    }
}
