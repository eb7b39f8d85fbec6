/*
 * Dialog button handler for ScannerDepositFragment that opens this app's system details settings,
 * where location can be granted, and then asks for fine location access directly.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.ScannerDepositFragment;

import androidx.core.app.ActivityCompat;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final ScannerDepositFragment fragment;
    public LocationSettingsListener(ScannerDepositFragment fragment){this.fragment=fragment;}
    @Override public final void onClick(DialogInterface d, int w){
        ScannerDepositFragment f=this.fragment;
        Intent i=new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package",f.getActivity().getPackageName(),null));
        f.startActivity(i);
        // Request code 1221 is what the permission result callback receives, so it can tell this
        // request apart from others.
        ActivityCompat.requestPermissions(f.getActivity(),new String[]{"android.permission.ACCESS_FINE_LOCATION"},1221);
    }
}
