/*
 * Copies the account number shown in ManualDepositFragment to the system clipboard when clicked,
 * then confirms with a short toast. The text is read from accountNumberView at click time, so the
 * copy matches what that view currently shows.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ManualDepositFragment;

public class AccountNumberCopyListener implements View.OnClickListener {

    public final ManualDepositFragment fragment;

    public AccountNumberCopyListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment has to be attached when clicked, since getActivity() is used for both the
        // clipboard service and the toast.
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The number is trimmed, so stray spaces around it never reach the clipboard; "Copy" is
        // only the clip's label.
        ClipData clip = ClipData.newPlainText("Copy", fragment.accountNumberView.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(fragment.getActivity(), "Account Number Copy", Toast.LENGTH_SHORT).show();
    }
}
