package s;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Short-name stand-in: AppCompat's {@link AlertDialog} under the build's short name, with its
 * builder {@link a_2} whose public field {@code a} holds the parameters; {@code a()} creates the
 * dialog and {@code c()} creates and shows it.
 */
public class e_2 extends AlertDialog {
    protected e_2(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public e_2 a() {
            return a.apply(new e_2(context));
        }

        public e_2 c() {
            e_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
