package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/**
 * Payment stand-in for the EasyUpiPayment library (no registry here serves it), with only the
 * members the app calls. No UPI app is opened and nothing is paid: each payment answers
 * "cancelled" unless a test's own call ({@link #setNextResult}) sets the status the next payment
 * reports. The answer reaches the listener on the main looper, as the library's result screen
 * would deliver it.
 */
public final class EasyUpiPayment {
    private static TransactionStatus nextResult;

    private final String transactionId;
    private final String transactionRefId;
    private PaymentStatusListener listener;

    EasyUpiPayment(Builder builder) {
        transactionId = builder.transactionId;
        transactionRefId = builder.transactionRefId;
    }

    /** For tests: the status the next payment reports (null: the user cancels, the default). */
    public static void setNextResult(TransactionStatus status) {
        nextResult = status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        final TransactionStatus status = nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (status == null) {
                    listener.onTransactionCancelled();
                } else {
                    listener.onTransactionCompleted(new TransactionDetails(transactionId,
                            status == TransactionStatus.SUCCESS ? "00" : null, status, transactionRefId));
                }
            }
        });
    }

    /** Takes the payment's details; the stand-in keeps only the ids its answer reports. */
    public static final class Builder {
        String transactionId;
        String transactionRefId;

        public Builder(Activity activity) {
        }

        public Builder with(PaymentApp app) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setPayeeMerchantCode(String code) {
            return this;
        }

        public Builder setTransactionId(String id) {
            this.transactionId = id;
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            this.transactionRefId = refId;
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
