package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.pritador.project.os.Sign_Up;

/**
 * Sign-up's account number field: a changed number no longer belongs to the holder name that the
 * bank verification filled in, so that name is cleared.
 */
public class AccountNumberWatcher implements TextWatcher {
    public final Sign_Up signUp;

    public AccountNumberWatcher(Sign_Up signUp) {
        this.signUp = signUp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (signUp.accountHolderEdit.length() > 0)
            signUp.accountHolderEdit.setText("");
    }
}
