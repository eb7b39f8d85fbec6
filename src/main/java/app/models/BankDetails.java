package app.models;

/**
 * Account shown for one manual deposit method. Only the bank method has a swift/IFSC code.
 */
public class BankDetails {
    public String accountName;
    public String accountNumber;
    public String swiftIfsc;
}
