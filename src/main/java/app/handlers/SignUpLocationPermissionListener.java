/*
 * Dialog button handler that asks Sign_Up for fine location permission with request code 1221,
 * which the activity's permission result callback receives to identify this request.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.Sign_Up;

import androidx.core.app.ActivityCompat;

public final class SignUpLocationPermissionListener implements DialogInterface.OnClickListener {
    public final Sign_Up signUp;
    public SignUpLocationPermissionListener(Sign_Up signUp){this.signUp=signUp;}
    @Override public final void onClick(DialogInterface d,int w){
        ActivityCompat.requestPermissions(this.signUp,new String[]{"android.permission.ACCESS_FINE_LOCATION"},1221);
    }
}
