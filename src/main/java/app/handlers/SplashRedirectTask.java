/*
 * Runnable that decides where the splash screen goes next. When AppUtils.hasValues accepts the
 * user name and account status and the status is exactly "Inactive", a warning dialog offers
 * "Verify" and "Signup". Verify goes to OtpRedirectClick with the mobile number, Signup goes to
 * SignUpRedirectClick, and both listeners receive this task. Otherwise ActivityDashboard is
 * started and the splash screen is finished.
 */
package app.handlers;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import s.AlertController;

import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivityDashboard;
import com.pritador.project.os.SplashScreen;

public class SplashRedirectTask implements Runnable {
    public final SplashScreen screen;
    public final String userName;
    public final String accountStatus;
    public final String mobileNumber;

    public SplashRedirectTask(SplashScreen s, String user, String status, String mobile) {
        this.screen = s;
        this.userName = user;
        this.accountStatus = status;
        this.mobileNumber = mobile;
    }

    @Override
    public void run() {
        // The && keeps equals from running when hasValues fails. The comparison is case-sensitive,
        // so "inactive" goes to the dashboard.
        if (AppUtils.hasValues(userName, accountStatus) && accountStatus.equals("Inactive")) {
            b6.b_2 builder = new b6.b_2(screen);
            builder.a.n = false;
            Drawable drawable = screen.getResources().getDrawable(R.drawable.ic_warning_20);
            AlertController.b_2 params = builder.a;
            params.d = drawable;
            params.e = "Mobile Verify or Signup";
            String msg = "Please verify your number or do signup again";
            params.g = msg;
            OtpRedirectClick verifyClick = new OtpRedirectClick(this, mobileNumber);
            params.h = "Verify";
            params.i = verifyClick;
            SignUpRedirectClick signupClick = new SignUpRedirectClick(this);
            params.j = "Signup";
            params.k = signupClick;
            // The splash screen is not finished on this path; it stays open under the dialog.
            builder.a().show();
        } else {
            Intent newIntent = new Intent(screen, ActivityDashboard.class);
            screen.startActivity(newIntent);
            // Finishing after startActivity removes the splash screen from the back stack, so Back
            // from the dashboard does not return to it.
            screen.finish();
        }
    }
}
