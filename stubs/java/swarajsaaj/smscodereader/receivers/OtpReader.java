package swarajsaaj.smscodereader.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import swarajsaaj.smscodereader.interfaces.OTPListener;

/**
 * Replacement for the SMS OTP reader library's receiver (com.github.swarajsaaj:otpreader, served by
 * no registry here), with the members the app calls. Declared in the manifest for SMS_RECEIVED:
 * each incoming SMS whose sender contains the bound sender id is handed to the bound listener.
 */
public class OtpReader extends BroadcastReceiver {
    private static OTPListener otpListener;
    private static String receiverString;

    public static void bind(OTPListener listener, String sender) {
        otpListener = listener;
        receiverString = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()))
            return;
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String sender = message.getDisplayOriginatingAddress();
            if (otpListener != null && receiverString != null && sender != null && sender.contains(receiverString))
                otpListener.otpReceived(message.getDisplayMessageBody());
        }
    }
}
