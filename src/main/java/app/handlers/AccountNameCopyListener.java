/*
 * Copies the bank account name shown in ManualDepositFragment to the system clipboard when
 * clicked, then confirms with a short toast. The text is read from bankAccountNameView at click
 * time, so the copy reflects whatever that view shows at that moment.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ManualDepositFragment;

public class AccountNameCopyListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public AccountNameCopyListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is dereferenced directly, so the fragment has to be attached to an
        // activity when the click arrives.
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing spaces are trimmed before copying; "Copy" is only the clip's label,
        // not its content.
        ClipData clip = ClipData.newPlainText("Copy", fragment.bankAccountNameView.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(fragment.getActivity(), "Account Name Copy", Toast.LENGTH_SHORT).show();
    }
}
