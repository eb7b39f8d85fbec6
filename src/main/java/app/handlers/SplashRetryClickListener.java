/*
 * Dialog retry button that restarts the splash screen through AppUtils.restartActivity.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

import utils.AppUtils;

public final class SplashRetryClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SplashRetryClickListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen splashScreen = activity;
        // requireNonNull fails fast with NullPointerException if the listener was built with null.
        Objects.requireNonNull(splashScreen);
        AppUtils.restartActivity(splashScreen);
    }
}
