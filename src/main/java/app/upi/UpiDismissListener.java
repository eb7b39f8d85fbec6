package app.upi;

import android.content.DialogInterface;

import com.cashfree.pg.ui.upi.CFUPIPaymentActivity;

public class UpiDismissListener implements DialogInterface.OnDismissListener{

    public final CFUPIPaymentActivity activity;

    public UpiDismissListener(CFUPIPaymentActivity ref){
        this.activity = ref;
    }


    /**
     * When activity.I is set, the call to O() is skipped once and the flag cleared.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.I)
            activity.O();
        else activity.I = false;
    }
}
