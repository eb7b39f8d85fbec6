/*
 * Dialog button handler made by SplashRedirectTask that opens OtpVerfications for the given phone
 * and closes owner.screen.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.OtpVerfications;

public final class OtpRedirectClick implements DialogInterface.OnClickListener {

    public final SplashRedirectTask owner;
    public final String phone;

    public OtpRedirectClick(SplashRedirectTask owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashRedirectTask owner = this.owner;
        Intent intent = new Intent(owner.screen, OtpVerfications.class);
        intent.putExtra("phone", this.phone);
        // The receiving screen gets phone, from = 1 and sendOtp = true under these exact keys.
        intent.putExtra("from", 1);
        intent.putExtra("sendOtp", true);
        owner.screen.startActivity(intent);
        // Finishing owner.screen takes it off the back stack, so Back from the OTP screen does not
        // return to it.
        owner.screen.finish();
    }

}
