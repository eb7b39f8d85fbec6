package dev.shreyaspatil.easyupipayment.model;

/** Part of the EasyUpiPayment stand-in (see EasyUpiPayment): the UPI app a payment asks for. */
public enum PaymentApp {
    ALL, AMAZON_PAY, BHIM_UPI, GOOGLE_PAY, PAYTM, PHONE_PE
}
