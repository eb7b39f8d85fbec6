package dev.shreyaspatil.easyupipayment.model;

/** Part of the EasyUpiPayment stand-in (see EasyUpiPayment): what a completed payment reports. */
public final class TransactionDetails {
    private final String transactionId;
    private final String responseCode;
    private final TransactionStatus transactionStatus;
    private final String transactionRefId;

    /**
     * Only four values are held here, unlike the library's class, which also reports others such
     * as the approval reference number.
     */
    public TransactionDetails(String transactionId, String responseCode, TransactionStatus transactionStatus,
            String transactionRefId) {
        this.transactionId = transactionId;
        this.responseCode = responseCode;
        this.transactionStatus = transactionStatus;
        this.transactionRefId = transactionRefId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionRefId() {
        return transactionRefId;
    }
}
