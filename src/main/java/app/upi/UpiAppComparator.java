/*
 * Orders resolved UPI apps by their upper-cased labels using UpiConstants.appRanks. Apps that are
 * both ranked sort by ascending rank, a ranked app comes before an unranked one, and two unranked
 * apps compare equal. A stable sort such as Collections.sort therefore keeps unranked apps in
 * their incoming order.
 */
package app.upi;

import android.content.pm.ResolveInfo;

import com.cashfree.pg.ui.upi.CFUPIPaymentActivity;

import java.util.Comparator;

public class UpiAppComparator implements Comparator {

    public final CFUPIPaymentActivity activity;

    public UpiAppComparator(CFUPIPaymentActivity ref) {
        this.activity = ref;
    }

    @Override
    public int compare(Object t, Object t1) {
        ResolveInfo r1 = (ResolveInfo) t;
        ResolveInfo r2 = (ResolveInfo) t1;
        // Labels are upper-cased so they match the upper-case keys of appRanks regardless of how
        // the app spells them.
        String s1 = activity.getPackageManager().getApplicationLabel(r1.activityInfo.applicationInfo).toString().toUpperCase();
        String s2 = activity.getPackageManager().getApplicationLabel(r2.activityInfo.applicationInfo).toString().toUpperCase();

        if (UpiConstants.appRanks.containsKey(s1) && UpiConstants.appRanks.containsKey(s2)) {
            // Example: ranks 2 and 4 give a negative result, so the rank-2 app sorts first; two
            // keys that share rank 1 compare as 0.
            return Integer.compare(UpiConstants.appRanks.get(s1), UpiConstants.appRanks.get(s2));
        } else if (UpiConstants.appRanks.containsKey(s1)) {
            return -1;
        } else if (UpiConstants.appRanks.containsKey(s2)) {
            return 1;
        } else
            return 0;
    }

}
