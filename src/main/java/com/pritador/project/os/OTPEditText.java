package com.pritador.project.os;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import app.handlers.OtpTextWatcher;

/**
 * One box of an OTP row: the boxes are the OTPEditText children of one parent, in order. Typing
 * a character moves on to the next box and emptying a box moves back (OtpTextWatcher); once every
 * box holds a character, the screen hosting the row is told the whole code.
 */
public class OTPEditText extends AppCompatEditText {

    /** A screen that takes the code entered in its OTP row (OtpVerfications). */
    public interface OtpInputListener {
        void onOtpEntered(String otp);
    }

    /** A screen that takes the code entered in its OTP row (ActivityBankDetails). */
    public interface OnOtpEnteredListener {
        void onOtpTextEntered(String otp);
    }

    public OTPEditText(Context context) {
        this(context, null);
    }

    public OTPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new OtpTextWatcher(this));
    }

    public static View getNextField(OTPEditText field) {
        return neighbour(field, 1);
    }

    public static View getPreviousField(OTPEditText field) {
        return neighbour(field, -1);
    }

    private static View neighbour(OTPEditText field, int step) {
        if (!(field.getParent() instanceof ViewGroup))
            return null;
        ViewGroup row = (ViewGroup) field.getParent();
        for (int i = row.indexOfChild(field) + step; i >= 0 && i < row.getChildCount(); i += step) {
            if (row.getChildAt(i) instanceof OTPEditText)
                return row.getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (lengthAfter == 0 || !(getParent() instanceof ViewGroup))
            return;
        ViewGroup row = (ViewGroup) getParent();
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof OTPEditText) {
                CharSequence box = ((OTPEditText) row.getChildAt(i)).getText();
                if (box == null || box.length() == 0)
                    return;
                otp.append(box);
            }
        }
        if (getContext() instanceof OtpInputListener)
            ((OtpInputListener) getContext()).onOtpEntered(otp.toString());
        if (getContext() instanceof OnOtpEnteredListener)
            ((OnOtpEnteredListener) getContext()).onOtpTextEntered(otp.toString());
    }
}
