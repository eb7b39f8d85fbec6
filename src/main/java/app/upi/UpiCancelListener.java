package app.upi;

import android.content.DialogInterface;

import com.cashfree.pg.ui.upi.CFUPIPaymentActivity;

public class UpiCancelListener implements DialogInterface.OnCancelListener{

    public final CFUPIPaymentActivity activity;

    public UpiCancelListener(CFUPIPaymentActivity ref){
        this.activity = ref;
    }


    /**
     * When activity.I is set, the call to O() is skipped once and the flag cleared.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (!activity.I)
            activity.O();
        else activity.I = false;
    }
}
