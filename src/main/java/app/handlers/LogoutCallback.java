/*
 * Response handler that, when response.a() is true and response.b is non-null, removes the stored
 * sp_emp_id and then calls SplashScreen.installApk with the file given at construction. a, which
 * receives a Throwable, shows the network error instead.
 */
package app.handlers;

import com.pritador.project.os.SplashScreen;

import java.io.File;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class LogoutCallback implements d_2<String> {
    public final SplashScreen screen;
    public final File file;

    public LogoutCallback(SplashScreen screen, File file) {
        this.screen = screen;
        this.file = file;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        if (response.a()) {
            // The response text is only checked for null; its content is never read.
            String responseString = response.b;
            if (responseString != null) {

                s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) AppUtils.getPreferences(screen).edit();
                editor.remove("sp_emp_id");
                editor.apply();
                screen.installApk(file);
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        AppUtils.showNetworkError(screen);
    }
}
