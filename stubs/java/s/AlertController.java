package s;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Short-name stand-in for AppCompat's package-private AlertController: its nested {@link b_2} is
 * the dialog parameters that the app fills through a builder's public field {@code a}.
 */
public class AlertController {
    /** The alert parameters under the build's short field names, applied by the builder's {@code a()}. */
    public static class b_2 {
        public Drawable d;
        public CharSequence e;
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        public boolean n = true;
        public View r;

        /** Hands each parameter that was set on to the real dialog before it is shown. */
        public <D extends AlertDialog> D apply(D dialog) {
            if (d != null) dialog.setIcon(d);
            if (e != null) dialog.setTitle(e);
            if (g != null) dialog.setMessage(g);
            if (h != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, h, i);
            if (j != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, j, k);
            if (l != null) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, l, m);
            if (r != null) dialog.setView(r);
            dialog.setCancelable(n);
            dialog.setCanceledOnTouchOutside(n);
            return dialog;
        }
    }
}
