/*
 * Dialog button handler for ActivityWebViewPaymentGateway that starts ActivityDashboard from the
 * gateway activity.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;
import com.pritador.project.os.ActivityWebViewPaymentGateway;

import java.util.Objects;

public final class ToDashboardListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewPaymentGateway activity;

    public ToDashboardListener(final ActivityWebViewPaymentGateway activityWebViewPaymentGateway) {
        this.activity = activityWebViewPaymentGateway;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Activity gateway = this.activity;
        Objects.requireNonNull(gateway);
        final Intent intent = new Intent(gateway, ActivityDashboard.class);
        // Two flag bits are added to the intent before launch, and the gateway activity is not
        // finished here.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        gateway.startActivity(intent);
    }
}
