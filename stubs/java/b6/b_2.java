package b6;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import s.AlertController;

/**
 * Short-name stand-in: Material's {@link MaterialAlertDialogBuilder} under the build's short name;
 * its public field {@code a} holds the parameters and {@code a()} creates the dialog from them.
 */
public class b_2 extends MaterialAlertDialogBuilder {
    public final AlertController.b_2 a = new AlertController.b_2();

    public b_2(Context context) {
        super(context);
    }

    public AlertDialog a() {
        return a.apply(create());
    }
}
