package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.ImageView;

import com.pritador.game.superbook.R;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Non-cancelable, untitled loading dialog with a transparent window, showing the ghyf drawable.
 * The constructor does not show it.
 */
public class LoadingDialog {
    public Activity activity;
    public Dialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable off, back presses and outside taps cannot close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogue_in);
        // getWindow can return null. requireNonNull makes that fail here and not later.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ImageView loader = dialog.findViewById(R.id.custom_loading_imageView);
        n3.d_2 loaderTarget = new n3.d_2(loader);
        o2.k_2 manager = o2.g_2.g(activity);
        Integer loaderRes = R.drawable.ghyf;
        o2.d_2 requestBuilder = manager.e(Integer.class);
        Context context = manager.a;
        ConcurrentHashMap<String, s2.c_2> cache = o3.a_2.a;
        String packageName = context.getPackageName();
        // The key is cached per package in a shared map, so every dialog reuses the one built from
        // versionCode.
        s2.c_2 signature = o3.a_2.a.get(packageName);
        if (signature == null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Without package info, fall back to a random signature
            String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            signature = new o3.c_2(versionCode);
            // putIfAbsent keeps whichever key was stored first if two callers race, and the loser
            // adopts it.
            s2.c_2 putResult = o3.a_2.a.putIfAbsent(packageName, signature);
            if (putResult != null) {
                signature = putResult;
            }
        }
        requestBuilder.j(signature);
        requestBuilder.q = loaderRes;
        requestBuilder.s = true;
        requestBuilder.t = R.drawable.ghyf;
        requestBuilder.i();
        requestBuilder.y = new m3.a_2<>();
        requestBuilder.c(loaderTarget);
    }

    public void dismissLoading() {
        Activity currentActivity = activity;
        Dialog currentDialog = dialog;
        // Skips dismiss when the activity is destroyed or the dialog is not showing. Dismissing a
        // detached window throws.
        if (!(currentActivity.isDestroyed() || currentDialog == null || !currentDialog.isShowing())) {
            currentDialog.dismiss();
        }
    }
}
