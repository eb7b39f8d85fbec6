/*
 * Behaves the same as SplashScreenCloseListener: any button press on the attached dialog passes
 * the splash screen to AppUtils.closeApp.
 */
package app.handlers;

import android.content.DialogInterface;

import utils.AppUtils;

import com.pritador.project.os.SplashScreen;

public final class SplashScreenExitDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen splashScreen;

    public SplashScreenExitDialogListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(splashScreen);
    }
}
