/*
 * Builds a title-less, non-cancelable dialog that shows an animated loader image on a transparent
 * window. The constructor only prepares the dialog and does not show it; showing is left to code
 * that holds the public dialog field. dismissLoading, dismiss and hide all close it through the
 * same guarded check.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.pritador.game.superbook.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.Objects;

public class LoadingDialog {
    public Activity activity;
    public Dialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back presses and outside taps cannot close the loader; only a dismiss
        // call does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogue_in);
        // The transparent background leaves only the layout's own content visible. requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ImageView loader = dialog.findViewById(R.id.custom_loading_imageView);
        GlideDrawableImageViewTarget loaderTarget = new GlideDrawableImageViewTarget(loader);
        RequestManager manager = Glide.with(activity);
        Integer loaderRes = R.drawable.ghyf;
        // load(Integer) keys the drawable by the app's version code, so every dialog reuses it.
        manager.load(loaderRes).placeholder(R.drawable.ghyf).centerCrop().crossFade().into(loaderTarget);
    }

    public void dismissLoading() {
        Activity currentActivity = activity;
        Dialog currentDialog = dialog;
        // The dialog is dismissed only while the activity is alive, the dialog exists and it is
        // showing. Dismissing against a destroyed activity's window can throw, and a hidden dialog
        // needs no action.
        if (!(currentActivity.isDestroyed() || currentDialog == null || !currentDialog.isShowing())) {
            currentDialog.dismiss();
        }
    }

    /**
     * dismiss and hide are aliases of dismissLoading, so hide closes the dialog rather than just
     * hiding it.
     */
    public void dismiss() {
        dismissLoading();
    }

    public void hide() {
        dismissLoading();
    }
}
