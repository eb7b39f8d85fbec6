package swarajsaaj.smscodereader.interfaces;

/**
 * Replacement for the SMS OTP reader library's listener (com.github.swarajsaaj:otpreader, served by
 * no registry here): told the text of each SMS from the sender it was bound to.
 */
public interface OTPListener {
    void otpReceived(String messageText);
}
