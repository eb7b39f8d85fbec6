/*
 * Decides which deposit methods to offer from a server reply that carries the device's location.
 * onCreateView binds four radio buttons with their listeners and then either reads the location or
 * asks for fine-location permission. fetchLocation takes the last known fix from the network
 * provider, then GPS, and stores it as "lat,lng". It stops with an exit dialog on a mock fix,
 * otherwise reverse-geocodes the position and calls sendLocationToServer. That method posts the
 * encrypted coordinates and address to paymentShowHide. applyPaymentTypes then shows, hides,
 * relabels and pre-selects the buttons from the decrypted reply. When both providers are off,
 * requestLocationSettings asks the user to turn location on, and onActivityResult reruns
 * fetchLocation after that succeeds.
 */
package com.pritador.project.os;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import s.AlertController;
import f1.Fragment;

import app.api.ApiService;
import app.network.ServiceLocator;
import app.handlers.AesCipher;
import app.handlers.AutomaticDepositCheckListener;
import app.handlers.DepositAlertClick;
import app.handlers.DepositPermissionSettingsClick;
import app.handlers.DepositScannerCheckedListener;
import app.handlers.DepositTabCheckListener;
import app.handlers.InstantDepositCheckListener;
import app.handlers.LoadingDialog;
import app.handlers.PermissionRequestListener;
import utils.AppUtils;

import com.google.android.gms.location.LocationRequest;
import com.pritador.game.superbook.R;

import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class DepositFragment extends Fragment implements LocationListener {

    public RadioButton manualRadio, automaticRadio, instantRadio, scannerRadio;
    /**
     * Becomes true once applyPaymentTypes has checked a default button, so later replies never
     * change the user's selection.
     */
    public boolean defaultChecked = false;
    public ApiService apiService;
    public LoadingDialog progressHelper;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public LocationManager locationManager;
    /**
     * Null until a last known fix is found. GPS is tried only while this is still null.
     */
    public Location currentLocation;
    /**
     * latitude and longitude stay 0 without a fix, and sendLocationToServer reads 0 as having no
     * fix.
     */
    public double latitude;
    public double longitude;
    public LocationRequest locationRequest;

    /**
     * These stay null when geocoding finds nothing. org.json drops a key whose put value is null,
     * so such fields are left out of the request.
     */
    public String postalCode, city, state,country;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.deposit_fragment, container, false);
        manualRadio = v.findViewById(R.id.rbManual);
        automaticRadio = v.findViewById(R.id.rbAutomatic);
        instantRadio = v.findViewById(R.id.rbInstant);
        scannerRadio = v.findViewById(R.id.rbScanner);
        apiService= ServiceLocator.getRetrofit().create(ApiService.class);
        progressHelper = new LoadingDialog(i());
        manualRadio.setOnCheckedChangeListener(new DepositTabCheckListener(this));
        automaticRadio.setOnCheckedChangeListener(new AutomaticDepositCheckListener(this));
        instantRadio.setOnCheckedChangeListener(new InstantDepositCheckListener(this));
        scannerRadio.setOnCheckedChangeListener(new DepositScannerCheckedListener(this));
        int locationPermission = ContextCompat.checkSelfPermission(i(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        if(locationPermission == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }else{
            // Request code 1221 is the value onRequestPermissionsResult checks before acting on a
            // permission result.
            ActivityCompat.requestPermissions(i(), new String[]{android.Manifest.permission.
                    ACCESS_FINE_LOCATION}, 1221);
        }

        return v;
    }

    public void fetchLocation(){
        try{
            locationManager = (LocationManager) i().getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both providers off, nothing is read or sent now. The flow resumes only through
            // the settings dialog and onActivityResult.
            if(!gpsEnabled && !networkEnabled) {
                requestLocationSettings();
            }else {

                if (networkEnabled) {
                    try {
                        // Registers this fragment for updates at most every 60000 ms or 10 m. The
                        // update callbacks are empty, so only the last known fix read just after
                        // is used. onDestroy removes the registration.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000,  10, this);
                        if (locationManager != null) {
                            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (currentLocation != null) {
                                latitude = currentLocation.getLatitude();
                                longitude = currentLocation.getLongitude();
                                // Stores the fix as "lat,lng"; for example, 28.61 and 77.2 become
                                // "28.61,77.2". sendLocationToServer reads this back when its
                                // coordinates are 0.
                                String sp_location = "";
                                sp_location+=latitude+",";
                                sp_location+=longitude;
                                s1.PrefsStore preferences = AppUtils.getPreferences(i());
                                s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) preferences.edit();
                                editor.putString("sp_location", sp_location);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                // GPS is consulted only when the network provider gave no fix. When network
                // succeeded, GPS is never registered.
                if (gpsEnabled && currentLocation==null) {
                    try {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                        if (locationManager != null) {
                            currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (currentLocation != null) {
                                latitude = currentLocation.getLatitude();
                                longitude = currentLocation.getLongitude();
                                String sp_location = "";
                                sp_location+=latitude+",";
                                sp_location+=longitude;
                                s1.PrefsStore preferences = AppUtils.getPreferences(i());
                                s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) preferences.edit();
                                editor.putString("sp_location", sp_location);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
               // A fix from a mock provider shows the warning with DepositAlertClick on its button
               // and returns. Geocoding and sending never happen in that case.
               if (currentLocation != null && currentLocation.isFromMockProvider()) {
                    b6.b_2 builder = new b6.b_2(i());
                    builder.a.n = false;
                    AlertController.b_2 p = builder.a;
                    p.d = x().getDrawable(R.drawable.ic_warning_20);
                    p.e = "App Exit";
                    p.g = "Mock location is enabled in your device. " +
                            "Please turn it off to use this app.";
                    p.h = "Ok";
                    p.i = new DepositAlertClick(this);
                    builder.a().show();
                    return;
                }
                // A geocoder that can't answer leaves the address unknown. With no fix, latitude
                // and longitude are still 0 and 0 is geocoded.
                Geocoder geocoder = new Geocoder(i(), Locale.US);
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null or empty result leaves city, state, country and postalCode unchanged:
                // null on a first run, or the values from an earlier run.
                if (addresses != null) {
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        city = address.getLocality();
                        state = address.getAdminArea();
                        country = address.getCountryName();
                        postalCode = address.getPostalCode();
                        // outside India the city and state are masked
                        if(!"India".equalsIgnoreCase(country)){
                            city = "XyzAbc";
                            state = "XyzAbc";
                        }
                    }
                }
                // Sent even when geocoding found no address.
                sendLocationToServer();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant reruns fetchLocation. A refusal picks one of two dialogs with the same text;
        // only the button handler differs. PermissionRequestListener is used when Android says a
        // rationale should be shown, and DepositPermissionSettingsClick is used otherwise, such as
        // after the user has chosen not to be asked again.
        if(requestCode == 1221){
            int locationPermission = ContextCompat.checkSelfPermission(i(), android.Manifest.permission.ACCESS_FINE_LOCATION);
            if(locationPermission == PackageManager.PERMISSION_GRANTED){
                fetchLocation();
            }else {
                if (i().shouldShowRequestPermissionRationale(android.Manifest.permission.
                        ACCESS_FINE_LOCATION)) {
                    b6.b_2 builder = new b6.b_2(i());
                    builder.a.n = false;
                    AlertController.b_2 p = builder.a;
                    p.d = x().getDrawable(R.drawable.ic_warning_20);
                    p.e = "Location Permission";
                    p.g = "Allow location permission";
                    p.h = "Ok";
                    p.i = new PermissionRequestListener(this);
                    builder.a().show();
                } else {
                    b6.b_2 builder = new b6.b_2(i());
                    builder.a.n = false;
                    AlertController.b_2 p = builder.a;
                    p.d = x().getDrawable(R.drawable.ic_warning_20);
                    p.e = "Location Permission";
                    p.g = "Allow location permission";
                    p.h = "Ok";
                    p.i = new DepositPermissionSettingsClick(this);
                    builder.a().show();
                }
            }
        }
    }

    /**
     * Builds one location request with a 5000 ms interval and a 2000 ms fastest interval.
     * setAlwaysShow(true) is applied to the settings check so the enable-location prompt is
     * offered.
     */
    public final void requestLocationSettings(){
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        if(locationRequest != null){
            requests.add(locationRequest);
        }
        SettingsClient client = LocationServices.getSettingsClient(i().getApplicationContext());
        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();
        client.checkLocationSettings(request).addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try{
                    // The result is not used. When the settings are already satisfied, nothing
                    // further happens here and fetchLocation is not rerun.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                }catch (ApiException exception){
                    // 6: location settings need a resolution by the user
                    if(exception.getStatusCode() == 6){
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                            // Launches the user-facing resolution with request code 10001, which
                            // onActivityResult matches. Failures with any other status code are
                            // ignored.
                            B0(resolvableApiException.getResolution().getIntentSender(),
                                    10001, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 10001){
            if(resultCode == Activity.RESULT_OK){
                // The 3000 ms delay gives the newly enabled providers time to start before the
                // last known fix is read again. A cancelled dialog leaves the fragment with no
                // location.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchLocation();
                    }
                }, 3000);
            }
        }
    }

    public final void sendLocationToServer(){
        try {
            progressHelper.dialog.show();
            // The fallback runs when either coordinate is exactly 0. For example, "28.61,77.2"
            // splits into 28.61 and 77.2. An empty or single-part string keeps both at 0. An
            // unparsable part throws NumberFormatException, which the outer catch handles by
            // closing the dialog and sending nothing.
            if(latitude == 0 || longitude == 0){
                s1.PrefsStore sp = AppUtils.getPreferences(i());
                String sp_location = sp.getString("sp_location", "");
                String[] str = sp_location.split(",");
                if(str.length>=2) {
                    String slat = str[0].trim();
                    String slng = str[1].trim();
                    latitude = Double.parseDouble(slat);
                    longitude = Double.parseDouble(slng);
                }
            }
            // The callback below captures this same cipher to decrypt the reply.
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            jsonObject.put("geocity", city);
            jsonObject.put("geostate", state);
            jsonObject.put("geocountry", country);
            jsonObject.put("geopincode", postalCode);
            String json = jsonObject.toString();
            String output = cipher.encrypt(json);
            output = output.trim();
            apiService.paymentShowHide(output).enqueue(new wb.d_2<String>() {

                @Override
                public void a(wb.b_2<String> apiCall, Throwable throwable) {
                    progressHelper.dismissLoading();
                    AppUtils.handleApiFailure(i());
                }

                @Override
                public void b(wb.b_2<String> apiCall, wb.n_2<String> response) {
                    progressHelper.dismissLoading();
                    // Only when response.a() is true and response.b is non-null is the body
                    // decrypted and applied. The dialog is closed in every case.
                    if(response.a()) {
                        String json = response.b;
                        if (json != null) {
                            try {
                                json = cipher.decrypt(json).trim();
                                applyPaymentTypes(DepositFragment.this, json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            progressHelper.dismissLoading();
        }
    }

    /**
     * Ids 1 to 4 map to the automatic, manual, instant and scanner buttons. A status of 1 shows
     * the button with its paymenttype label, and any other status hides it. Unknown ids are
     * skipped, and buttons the reply does not mention keep their current state. getInt and
     * getString throw on a missing key, which stops the loop partway and also skips the default
     * selection below.
     */
    public static void applyPaymentTypes(DepositFragment fragment, String json){
        try{
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for(int i=0; i<dataArray.length(); i++){
                JSONObject object = dataArray.getJSONObject(i);
                if(object.getInt("id")==1){
                    if(object.getInt("status") == 1){
                        fragment.automaticRadio.setText(object.getString("paymenttype"));
                        fragment.automaticRadio.setVisibility(View.VISIBLE);
                    }else{
                        fragment.automaticRadio.setVisibility(View.GONE);
                    }
                }else if(object.getInt("id")==2){
                    if(object.getInt("status") == 1){
                        fragment.manualRadio.setText(object.getString("paymenttype"));
                        fragment.manualRadio.setVisibility(View.VISIBLE);
                    }else{
                        fragment.manualRadio.setVisibility(View.GONE);
                    }
                }else if(object.getInt("id")==3){
                    if(object.getInt("status") == 1){
                        fragment.instantRadio.setText(object.getString("paymenttype"));
                        fragment.instantRadio.setVisibility(View.VISIBLE);
                    }else{
                        fragment.instantRadio.setVisibility(View.GONE);
                    }
                }else if(object.getInt("id")==4){
                    if(object.getInt("status") == 1){
                        fragment.scannerRadio.setText(object.getString("paymenttype"));
                        fragment.scannerRadio.setVisibility(View.VISIBLE);
                    }else{
                        fragment.scannerRadio.setVisibility(View.GONE);
                    }
                }
            }
            // Runs only until one default has been set. The preference order is automatic, manual,
            // instant, then scanner, and scannerRadio is checked whenever none of the first three
            // is visible. Checking a button fires the listener attached in onCreateView.
            if(!fragment.defaultChecked){
                RadioButton radioButton;
                if(fragment.automaticRadio.getVisibility() == View.VISIBLE){
                    radioButton = fragment.automaticRadio;
                }else if(fragment.manualRadio.getVisibility() == View.VISIBLE){
                    radioButton = fragment.manualRadio;
                }else if(fragment.instantRadio.getVisibility() == View.VISIBLE){
                    radioButton = fragment.instantRadio;
                }else{
                    radioButton = fragment.scannerRadio;
                }
                radioButton.setChecked(true);
                fragment.defaultChecked = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the updates requested in fetchLocation, so the manager stops calling back
        // into a destroyed fragment.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Location changes are ignored. Only the last known fix read in fetchLocation is ever used.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
