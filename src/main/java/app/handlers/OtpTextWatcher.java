/*
 * Text watcher that moves focus between OTP digit boxes: typing one character jumps to the next
 * box, and clearing a box jumps back to the previous one.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pritador.project.os.OTPEditText;

public class OtpTextWatcher implements TextWatcher {
    public final OTPEditText text;

    public OtpTextWatcher(OTPEditText text) {
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View nextField = null;
        // Length 1 moves forward when a next field exists, and length 0 moves back when a previous
        // field exists. Other lengths, such as a pasted two-character string, or a missing
        // neighbour leave focus where it is.
        if (s.length() == 1 && OTPEditText.getNextField(text) != null) {
            nextField = OTPEditText.getNextField(text);
        } else if (s.length() == 0 && OTPEditText.getPreviousField(text) != null) {
            nextField = OTPEditText.getPreviousField(text);
        }
        if (nextField == null) return;
        nextField.requestFocus();
    }
}
