/*
 * Copies the IFSC text shown in ManualDepositFragment to the clipboard on click. The text is
 * trimmed and stored as a plain-text clip labelled "Copy", and then a short toast confirms the
 * copy. The result of fragment.i() serves both as the receiver for the clipboard service lookup
 * and as the toast's context.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ManualDepositFragment;

public class IfscCopyListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public IfscCopyListener(ManualDepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard =
                (ClipboardManager) fragment.i()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(
                "Copy",
                fragment.swiftIfscView.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(fragment.i(), "IFSC Code Copy", Toast.LENGTH_SHORT).show();
    }
}
