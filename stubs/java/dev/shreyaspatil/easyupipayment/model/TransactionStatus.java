package dev.shreyaspatil.easyupipayment.model;

/** Part of the EasyUpiPayment stand-in (see EasyUpiPayment): a completed payment's status. */
public enum TransactionStatus {
    FAILURE, SUCCESS, SUBMITTED
}
