package app.upi;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.analytics.AnalyticsEvent;
import app.network.ApiClientFactory;
import app.session.SessionMap;

import com.cashfree.pg.ui.upi.CFUPIPaymentActivity;

import java.util.Collections;
import java.util.List;

public class UpiAppClickListener implements AdapterView.OnItemClickListener{

    public final CFUPIPaymentActivity activity;
    /**
     * Raw list whose entries are cast to ResolveInfo. The click position indexes it directly, so
     * it is expected to hold the same entries, in the same order, as the adapter displayed.
     */
    public final List apps;

    public UpiAppClickListener(CFUPIPaymentActivity ref, List list){
        this.activity = ref;
        this.apps = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent;
        intent = ApiClientFactory.createIntent("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.A.get("payLink")));
        ResolveInfo resolveInfo = (ResolveInfo) apps.get(position);
        // Naming the exact component sends the payment link only to the chosen app, with no system
        // chooser.
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        activity.A.put("selectedApp", resolveInfo.activityInfo.packageName);
        activity.Q(resolveInfo.activityInfo.packageName);
        // Record the chosen app in the payment session's parameters
        ((SessionMap) activity.y.store).values.put("selectedApp", String.valueOf(resolveInfo.activityInfo.packageName));
        activity.getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString();
        // The unqualified toString() is this listener's own, used as the event's second argument.
        activity.B.sendEvent(AnalyticsEvent.REDIRECT_OUTSIDE_THE_APP, toString(),
                Collections.singletonMap("selectedApp", resolveInfo.activityInfo.packageName));
        // Request code 1 routes the payment app's result back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 1);
        activity.I = true;
        activity.M.dismiss();
    }
}
