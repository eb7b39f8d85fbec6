/*
 * On click, creates a new SplashTask tied to this SplashScreen and executes it with an empty
 * argument array, so each click starts a fresh task.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.SplashScreen;

public class SplashClickListener implements View.OnClickListener {
    public final SplashScreen screen;

    public SplashClickListener(SplashScreen s) {
        this.screen = s;
    }

    public void onClick(View v) {
        screen.new SplashTask().execute(new String[0]);
    }
}
