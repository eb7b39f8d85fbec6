/*
 * Shared lookup tables for the UPI flow: preferred payment-app package names, text values treated
 * as invalid, and the label ranks that UpiAppComparator uses to order the app list.
 */
package app.upi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UpiConstants {

    public static final List<String> preferredPackages = new ArrayList<>(Arrays.asList(
            "com.google.android.apps.nbu.paisa.user",
            "net.one97.paytm",
            "com.phonepe.app",
            "in.org.npci.upiapp",
            "in.amazon.mShop.android.shopping"));

    /**
     * Holds the literal strings "null" and "undefined", as opposed to a Java null.
     */
    public static final List invalidValues = new ArrayList<>(Arrays.asList("null","undefined"));

    /**
     * Keys are upper-case labels because the comparator upper-cases before lookup. A smaller
     * number means earlier in the list, and two keys share rank 1 so they sort as equals.
     */
    public static HashMap<String, Integer> appRanks = new HashMap<String ,Integer>();

    static {
        appRanks.put("TEZ", 1);
        appRanks.put("GOOGLE PAY", 1);
        appRanks.put("BHIM", 2);
        appRanks.put("PHONEPE", 3);
        appRanks.put("PAYTM", 4);
        appRanks.put("WHATSAPP",5);
    }

}
