package app.home.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.ui.home.HomeFragment;

import utils.AppUtils;

public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public LogoutDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // This closes the app for any button it is attached to, because `which` is never checked.
        AppUtils.closeApp(fragment.i());
    }
}
