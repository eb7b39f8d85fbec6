package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.pritador.project.os.WithdrawalFragment;

/**
 * The withdrawal screen's IFSC field: while the code is not a full 11 characters, the bank name
 * looked up from an earlier code no longer holds and is cleared. The look-up itself runs in the
 * fragment's own watcher, added after this one.
 */
public class IfscTextWatcher implements TextWatcher {
    public final WithdrawalFragment fragment;

    public IfscTextWatcher(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 11)
            fragment.bankNameInput.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
