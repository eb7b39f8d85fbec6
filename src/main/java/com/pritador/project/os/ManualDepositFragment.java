/*
 * Runs a manual deposit screen. onCreateView binds the views, sets the click listeners and sends
 * four requests through depositApi. The static helpers take the fragment and a raw JSON string and
 * fill its shared fields: bankDetailsByMethod, the per-option min/max limits and the profile
 * fields. On submit, fetchLocation reads a provider location, stores it under "sp_location" and
 * reverse-geocodes it. It then hands off to submitRpPayDeposit when paymentType is "RpPay", and
 * otherwise to verifyUtrAndSubmit, which calls submitManualDeposit only when the UTR check allows
 * it. When no provider is on, requestLocationSettings raises a resolution prompt under request
 * code 10001, and onActivityResult retries fetchLocation three seconds after the user accepts.
 */
package com.pritador.project.os;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import f1.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.ManualDepositPermissionClickListener;
import app.handlers.ManualDepositDashboardListener;
import app.handlers.AddThreeHundredClickListener;
import app.handlers.ManualDepositSettingsDialogListener;
import app.handlers.AddFiveHundredClickListener;
import app.handlers.ManualDepositLocationPermissionListener;
import app.handlers.ManualDepositAddClickListener;
import app.handlers.ManualDepositAddListener;
import app.handlers.ManualDepositAddListener2;
import app.handlers.ManualDepositSubmitListener;
import app.handlers.HowToDepositToggleListener;
import app.handlers.ManualDepositBankListener;
import app.handlers.ManualDepositLoadCallback;
import app.handlers.ManualDepositSubmitCallback;
import app.handlers.ManualDepositCallback;
import app.handlers.ManualDepositLimitCallback;
import app.handlers.ManualDepositPhonepeClickListener;
import app.handlers.ManualDepositGpayClick;
import app.handlers.ManualDepositPaytmClick;
import app.handlers.ManualDepositUpiClick;
import app.handlers.ManualDepositRpPayClick;
import app.handlers.AccountNameCopyListener;
import app.handlers.AccountNumberCopyListener;
import app.handlers.IfscCopyListener;
import app.handlers.ManualDepositResponseHandler;
import app.network.ApiClientFactory;
import app.models.BankDetails;
import app.network.ServiceLocator;
import utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

/**
 * Implementing LocationListener lets the fragment pass itself to requestLocationUpdates in
 * fetchLocation and to removeUpdates in onDestroy.
 */
public class ManualDepositFragment
        extends Fragment
        implements LocationListener
{
    /**
     * The six option icons get their click listeners in onCreateView. applyDepositLimits later
     * shows or hides each one by its server status and may click one of them programmatically.
     */
    public ImageView bankOptionIcon;
    public ImageView phonePeOptionIcon;
    public ImageView gPayOptionIcon;
    public ImageView paytmOptionIcon;
    public ImageView upiOptionIcon;
    public ImageView rpPayOptionIcon;
    public LinearLayout swiftIfscLayout;
    public TextView bankAccountNameView;
    public TextView accountNumberView;
    public TextView swiftIfscView;
    public WebView containerWebView;
    public ImageView copyAccountNameIcon;
    public ImageView copyAccountNumberIcon;
    public ImageView copyIfscIcon;
    public TextInputEditText utrInput;
    public TextInputEditText amountInput;
    public MaterialButton depositButton;
    /**
     * Created in onCreateView. Every request in this class and the follow-up in loadAccountDetails
     * go through it, so a helper that runs before onCreateView throws inside its own try and only
     * prints the stack trace.
     */
    public ApiService depositApi;
    /**
     * Shown before each request and dismissed in each reply or failure path. onCreateView alone
     * calls dialog.show() up to four times before any reply comes back.
     */
    public LoadingDialog progressDialog;
    /**
     * Read from "sp_emp_id" in onCreateView and sent as dp_id by submitRpPayDeposit,
     * verifyUtrAndSubmit and the user-details request. submitManualDeposit reads the same
     * preference into a local instead of using this field.
     */
    public String employeeId;
    public TextView instanceLimitView;
    public TextView amount300View;
    public TextView amount500View;
    public TextView amount1000View;
    public TextView amount2000View;
    public TextView amount5000View;
    public CardView upiDisclaimerCard;
    public CardView depositInfoCard;
    public CardView utrCard;
    public CardView netBankingDisclaimerCard;
    public LocationManager locationManager;
    /**
     * Both start at 0.0. submitRpPayDeposit treats 0.0 in either coordinate as "no fix yet" and
     * reloads both from the "sp_location" preference.
     */
    public double latitude;
    public double longitude;
    /**
     * Both flags are recomputed at the start of every fetchLocation call from the
     * LocationManager's provider state.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    /**
     * Kept between fetchLocation calls. The GPS branch runs only while this is null, so a fix left
     * over from an earlier call makes that branch skip when the network provider is off.
     */
    public Location lastLocation;
    /**
     * The profile fields are filled by loadUserProfile, with preference fallbacks, and sent by
     * submitRpPayDeposit. submitManualDeposit builds its payload from the preferences directly.
     */
    public String firstName;
    public String lastName;
    public String address;
    public String state;
    public String city;
    public String postcode;
    /**
     * loadUserProfile never reads email from the JSON, so this field only ever comes from the
     * "sp_email_google" preference.
     */
    public String email;
    public String mobile;
    public LocationRequest locationRequest;
    public TextView accountOrUpiIdView;
    public LinearLayout howToPlayLayout;
    public TextView howToPlayView;
    public WebView videoWebView;
    /**
     * Set by fetchLocation from the first geocoder result and sent as geocity, geostate,
     * geocountry and geopincode. They stay null when the geocoder returns no address or throws.
     */
    public String geoCity;
    public String geoState;
    public String geoCountry;
    public String geoPostcode;
    /**
     * fetchLocation compares this with "RpPay" to pick the submit path, and submitManualDeposit
     * sends it as payment_type. It must be non-null by then, or the comparison throws and the
     * outer catch drops the submission.
     */
    public String paymentType;
    /**
     * Each min/max pair is written only when its option has status 1. An option that is off keeps
     * its earlier values, which are 0 before the first reply.
     */
    public int bankMinAmount;
    public int bankMaxAmount;
    public int phonePeMinAmount;
    public int phonePeMaxAmount;
    public int gPayMinAmount;
    public int gPayMaxAmount;
    public int paytmMinAmount;
    public int paytmMaxAmount;
    public int upiMinAmount;
    public int upiMaxAmount;
    public int rpPayMinAmount;
    public int rpPayMaxAmount;
    public String extraText;
    public int extraMinAmount;
    public int extraMaxAmount;
    /**
     * Keyed "bank", "Ppay", "Gpay", "Paytm" and "Upi". Only the "bank" entry gets swiftIfsc, and
     * there is no "RpPay" key. A later loadAccountDetails call overwrites the entries with put.
     */
    public final HashMap<String, BankDetails> bankDetailsByMethod = new HashMap<>();
    /**
     * Makes applyDepositLimits click at most one option icon until onStop resets it to false.
     */
    public boolean autoSelectDone = false;

    /**
     * Parses the account details response and stores them in {@code bankDetailsByMethod}
     * for bank, Ppay, Gpay, Paytm and Upi, then shows the loading dialog and starts the next request.
     *
     * @param fragment the fragment whose state is filled.
     * @param accountDetails the JSON string containing bank/wallet account details.
     */
    public static void loadAccountDetails(ManualDepositFragment fragment, String accountDetails)
    {
        // getJSONObject and getString throw on a missing key. That aborts the rest of the method:
        // entries already put stay in the map, and the manualPayOptions request is not sent.
        try
        {
            BankDetails bankDetails;
            JSONObject response = new JSONObject(accountDetails);

            // Bank
            JSONObject bankInfo = response.getJSONObject("bank");
            // A fresh BankDetails for each method is needed because the map keeps references.
            // Reusing one object would make every key show the last method's values.
            bankDetails = new BankDetails();
            bankDetails.accountName = bankInfo.getString("account_name");
            bankDetails.accountNumber = bankInfo.getString("account_number");
            // Only the bank entry reads swift_ifsc. The four wallet entries leave swiftIfsc at its
            // default.
            bankDetails.swiftIfsc = bankInfo.getString("swift_ifsc");
            fragment.bankDetailsByMethod.put("bank", bankDetails);

            // PhonePe
            JSONObject phonePeInfo = response.getJSONObject("Ppay");
            bankDetails = new BankDetails();
            bankDetails.accountName = phonePeInfo.getString("account_name");
            bankDetails.accountNumber = phonePeInfo.getString("account_number");
            fragment.bankDetailsByMethod.put("Ppay", bankDetails);

            // GPay
            JSONObject gPayInfo = response.getJSONObject("Gpay");
            bankDetails = new BankDetails();
            bankDetails.accountName = gPayInfo.getString("account_name");
            bankDetails.accountNumber = gPayInfo.getString("account_number");
            fragment.bankDetailsByMethod.put("Gpay", bankDetails);

            // Paytm
            JSONObject paytmInfo = response.getJSONObject("Paytm");
            bankDetails = new BankDetails();
            bankDetails.accountName = paytmInfo.getString("account_name");
            bankDetails.accountNumber = paytmInfo.getString("account_number");
            fragment.bankDetailsByMethod.put("Paytm", bankDetails);

            // UPI
            JSONObject upiInfo = response.getJSONObject("Upi");
            bankDetails = new BankDetails();
            bankDetails.accountName = upiInfo.getString("account_name");
            bankDetails.accountNumber = upiInfo.getString("account_number");
            fragment.bankDetailsByMethod.put("Upi", bankDetails);

            // The follow-up request goes out only after all five entries have parsed, and the
            // fragment is handed to ManualDepositLoadCallback.
            fragment.progressDialog.dialog.show();
            fragment.depositApi.manualPayOptions().enqueue(new ManualDepositLoadCallback(fragment));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies deposit limits and availability for each payment option based on the parsed response.
     * <p>
     * The response should contain a {@code data} JSON array. For each entry with {@code id} 1 to 6
     * (Bank, PhonePe, GPay, Paytm, UPI, RpPay): when {@code status} == 1 the option's min/max amounts are
     * stored, its icon is shown and the first available option is clicked once; otherwise its icon is hidden.
     *
     * @param fragment the fragment whose options are updated.
     * @param resp the raw JSON string containing deposit gateway availability/limits data.
     */
    public static void applyDepositLimits(ManualDepositFragment fragment, String resp)
    {
        try
        {
            JSONObject response = new JSONObject(resp);
            // A reply without a "data" array throws here, so no option's visibility or limits
            // change.
            JSONArray options = response.getJSONArray("data");

            // Entries are handled in array order, not id order, so the first status-1 entry in the
            // array is the one auto-clicked. For example, with data
            // [{id:3,status:1,...},{id:1,status:1,...}], gPayOptionIcon is clicked and
            // bankOptionIcon is only made visible.
            for (int index = 0; index < options.length(); index++)
            {
                JSONObject option = options.getJSONObject(index);

                // Bank
                if (option.getInt("id") == 1)
                {
                    // Only status exactly 1 counts as available; every other value, including 0 or
                    // 2, hides the icon.
                    if (option.getInt("status") == 1)
                    {
                        // getInt throws when minamt or maxamt is missing or not numeric. That ends
                        // the whole loop, so later entries keep their previous visibility.
                        fragment.bankMinAmount = option.getInt("minamt");
                        fragment.bankMaxAmount = option.getInt("maxamt");

                        fragment.bankOptionIcon.setVisibility(View.VISIBLE);

                        if (!fragment.autoSelectDone)
                        {
                            // The flag is set before performClick, so it is already true while the
                            // click listener runs synchronously inside performClick.
                            fragment.autoSelectDone = true;
                            fragment.bankOptionIcon.performClick();
                        }
                    }
                    else
                    {
                        // GONE, unlike INVISIBLE, also removes the icon's space from the layout.
                        fragment.bankOptionIcon.setVisibility(View.GONE);
                    }
                }

                // PhonePe
                else if (option.getInt("id") == 2)
                {
                    // Same rule as the bank branch: status 1 stores limits, shows the icon and may
                    // auto-click it; any other status hides it.
                    if (option.getInt("status") == 1)
                    {
                        fragment.phonePeMinAmount = option.getInt("minamt");
                        fragment.phonePeMaxAmount = option.getInt("maxamt");

                        fragment.phonePeOptionIcon.setVisibility(View.VISIBLE);

                        if (!fragment.autoSelectDone)
                        {
                            fragment.autoSelectDone = true;
                            fragment.phonePeOptionIcon.performClick();
                        }
                    }
                    else
                    {
                        fragment.phonePeOptionIcon.setVisibility(View.GONE);
                    }
                }

                // GPay
                else if (option.getInt("id") == 3)
                {
                    if (option.getInt("status") == 1)
                    {
                        fragment.gPayMinAmount = option.getInt("minamt");
                        fragment.gPayMaxAmount = option.getInt("maxamt");

                        fragment.gPayOptionIcon.setVisibility(View.VISIBLE);

                        if (!fragment.autoSelectDone)
                        {
                            fragment.autoSelectDone = true;
                            fragment.gPayOptionIcon.performClick();
                        }
                    }
                    else
                    {
                        fragment.gPayOptionIcon.setVisibility(View.GONE);
                    }
                }

                // Paytm
                else if (option.getInt("id") == 4)
                {
                    // The Paytm, UPI and RpPay branches below repeat the same status-1 handling
                    // with their own fields.
                    if (option.getInt("status") == 1)
                    {
                        fragment.paytmMinAmount = option.getInt("minamt");
                        fragment.paytmMaxAmount = option.getInt("maxamt");

                        fragment.paytmOptionIcon.setVisibility(View.VISIBLE);

                        // Auto click first time
                        if (!fragment.autoSelectDone)
                        {
                            fragment.autoSelectDone = true;
                            fragment.paytmOptionIcon.performClick();
                        }
                    }
                    else
                    {
                        fragment.paytmOptionIcon.setVisibility(View.GONE);
                    }
                }

                // UPI
                else if (option.getInt("id") == 5)
                {
                    if (option.getInt("status") == 1)
                    {
                        fragment.upiMinAmount = option.getInt("minamt");
                        fragment.upiMaxAmount = option.getInt("maxamt");

                        fragment.upiOptionIcon.setVisibility(View.VISIBLE);

                        // Auto click first time
                        if (!fragment.autoSelectDone)
                        {
                            fragment.autoSelectDone = true;
                            fragment.upiOptionIcon.performClick();
                        }
                    }
                    else
                    {
                        fragment.upiOptionIcon.setVisibility(View.GONE);
                    }
                }

                // RpPay
                else if (option.getInt("id") == 6)
                {
                    // RpPay limits are stored like the others, but bankDetailsByMethod has no
                    // RpPay entry; this option's submission goes through submitRpPayDeposit
                    // instead.
                    if (option.getInt("status") == 1)
                    {
                        fragment.rpPayMinAmount = option.getInt("minamt");
                        fragment.rpPayMaxAmount = option.getInt("maxamt");

                        fragment.rpPayOptionIcon.setVisibility(View.VISIBLE);

                        // Auto click first time
                        if (!fragment.autoSelectDone)
                        {
                            fragment.autoSelectDone = true;
                            fragment.rpPayOptionIcon.performClick();
                        }
                    }
                    else
                    {
                        fragment.rpPayOptionIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current user profile from the provided JSON and falls back to values stored
     * in SharedPreferences when fields are not valid.
     * <p>
     * It performs the following:
     * <ul>
     *   <li>Parses {@code resp} and reads: {@code macid}, {@code firstname}, {@code lastname},
     *       {@code address}, {@code state}, {@code city}, {@code pincode}, {@code mobile}.</li>
     *   <li>Validates {@code macid} against the device; posts {@link MacIdMismatchEvent} if mismatch.</li>
     *   <li>Reads local prefs and overrides any invalid fields (first/last name,
     *       address, city, state, mobile, postcode, email).</li>
     *   <li>Catches and logs exceptions.</li>
     * </ul>
     *
     * @param fragment the fragment whose profile fields are filled.
     * @param resp the raw JSON string containing user profile details.
     */
    public static void loadUserProfile(ManualDepositFragment fragment, String resp)
    {
        try
        {
            // Invalid JSON throws here and leaves every profile field unchanged.
            JSONObject response = new JSONObject(resp);

            // MAC ID
            if (!response.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i())))
            {
                // Posting the event does not stop the method; parsing and the fallbacks still run.
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // getString throws if any of these seven keys is missing. The catch then skips every
            // preference fallback below, and fields assigned before the failure keep their new
            // values.
            fragment.firstName = response.getString("firstname");
            fragment.lastName = response.getString("lastname");
            fragment.address = response.getString("address");
            fragment.state = response.getString("state");
            fragment.city = response.getString("city");
            fragment.postcode = response.getString("pincode");
            fragment.mobile = response.getString("mobile");

            SharedPreferences preferences = AppUtils.getPreferences(fragment.i());

            // Each field is checked on its own, so one invalid value pulls only its own
            // preference. The preference default is null, so a field can end up null when both
            // sources lack it.
            if (!AppUtils.isValid(fragment.firstName))
            {
                fragment.firstName = preferences.getString("sp_emp_name", null);
            }
            if (!AppUtils.isValid(fragment.lastName))
            {
                fragment.lastName = preferences.getString("sp_emp_last_name", null);
            }
            if (!AppUtils.isValid(fragment.address))
            {
                fragment.address = preferences.getString("sp_address", null);
            }
            if (!AppUtils.isValid(fragment.city))
            {
                fragment.city = preferences.getString("sp_city", null);
            }
            if (!AppUtils.isValid(fragment.state))
            {
                fragment.state = preferences.getString("sp_emp_state", null);
            }
            if (!AppUtils.isValid(fragment.mobile))
            {
                fragment.mobile = preferences.getString("sp_emp_contact", null);
            }
            if (!AppUtils.isValid(fragment.postcode))
            {
                fragment.postcode = preferences.getString("sp_postcode", null);
            }
            // email is checked against its current value, not the reply, so it is refilled from
            // the preference on each call unless AppUtils.isValid accepts the value already held.
            if (!AppUtils.isValid(fragment.email))
            {
                fragment.email = preferences.getString("sp_email_google", null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The manual-payment reply callback under its own name: the reply dialog's button
     * (ManualDepositDashboardListener) reaches this fragment through {@code owner}.
     */
    public abstract class DashboardRedirect implements wb.d_2<String>
    {
        /**
         * Inside an anonymous subclass `this` is the callback object, not the fragment. That is
         * why submitManualDeposit's reply code can pass `this` to ManualDepositDashboardListener
         * and still give it a path back to the fragment.
         */
        public final ManualDepositFragment owner = ManualDepositFragment.this;
    }

    public static final int UNSET_FLAG = 0;
    public boolean locationReady;

    /**
     * Checks the device location settings.
     * <pre>
     * ◂ builds a single LocationRequest on the field
     * ◂ checks satisfiability via the location settings request
     * ◂ on resolvable failure, launches the system resolution prompt (request code 10001)
     * </pre>
     */
    public final void requestLocationSettings()
    {
        // set location request priority
        (locationRequest = LocationRequest.create()).setPriority(100);
        // Priority 100 is the library's high-accuracy level. The 5000 ms interval and 2000 ms
        // fastest interval only describe the request sent for the settings check.
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(2000L);

        // The settings request needs a collection of requests; this one holds just the request
        // built above.
        ArrayList<LocationRequest> requests = new ArrayList<>();

        LocationRequest request = locationRequest;
        if (request != null)
        {
            requests.add(request);
        }

        // The check runs asynchronously, and its outcome arrives in onComplete.
        // setAlwaysShow(true) asks the library to show the resolution prompt in its always-shown
        // form.
        LocationServices.getSettingsClient(this.i()).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()).addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>()
        {
            @Override
            public void onComplete(Task<LocationSettingsResponse> taskResult)
            {
                try
                {
                    // getResult rethrows the check's failure as ApiException. When the settings
                    // are satisfied nothing more happens here, and fetchLocation is not called
                    // again from this path.
                    LocationSettingsResponse response = taskResult.getResult(ApiException.class);
                }
                catch (ApiException exception)
                {
                    // Any other status code is ignored, so the user gets no prompt and no message.
                    if (exception.getStatusCode() == 6) // Location settings are not satisfied, but this can be fixed by showing the user a dialog
                    {
                        try
                        {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // Request code 10001 is the one onActivityResult watches. Passing the
                            // resolution through the fragment routes the result back to the
                            // fragment.
                            ManualDepositFragment.this.startIntentSenderForResult(resolvable.getResolution().getIntentSender(), 10001, null, 0, 0, 0, null);
                        }
                        catch (IntentSender.SendIntentException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the current location (GPS/Network), reverse-geocodes it, and saves geo details.
     * <pre>
     * ◂ detects available providers; if both are disabled, defers to requestLocationSettings()
     * ◂ prefers NETWORK provider, then GPS, requesting updates and reading last known location
     * ◂ on success, stores "lat,lng" into SharedPreferences (sp_location)
     * ◂ shows a warning dialog and stops if the last location is mocked
     * ◂ reverse geocodes latitude/longitude via Geocoder → city, state, country, postcode
     * ◂ if geocoded country is not "India", sets geoCity/geoState to a placeholder
     * ◂ routes next action based on paymentType: RpPay → submitRpPayDeposit(), otherwise verifyUtrAndSubmit()
     * </pre>
     */
    public void fetchLocation()
    {
        try
        {
            // The service is fetched anew on each call and kept in the field so onDestroy can
            // remove the updates requested below.
            this.locationManager = (LocationManager) this.i().getSystemService(Context.LOCATION_SERVICE);
            this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            this.networkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is submitted now. The flow resumes only if the user
            // accepts the settings prompt, through onActivityResult.
            if (!this.gpsEnabled && !this.networkEnabled)
            {
                this.requestLocationSettings();

                return;
            }
            else
            {
                // network location
                if (this.networkEnabled)
                {
                    try
                    {
                        // Updates are requested with at least 60000 ms and 10 m between them.
                        // Without location permission this throws SecurityException, which is
                        // caught below and leaves lastLocation as it was.
                        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, this);

                        if (this.locationManager != null)
                        {
                            // getLastKnownLocation returns the provider's cached fix and may
                            // return null. In that case latitude, longitude and the preference are
                            // left untouched.
                            this.lastLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                            if (this.lastLocation != null)
                            {
                                this.latitude = this.lastLocation.getLatitude();
                                this.longitude = this.lastLocation.getLongitude();

                                SharedPreferences.Editor editor = AppUtils.getPreferences(this.i()).edit();
                                // String concatenation of two doubles, for example 12.5 and 77.25,
                                // stores "12.5,77.25"; submitRpPayDeposit later splits this on the
                                // comma.
                                editor.putString("sp_location", this.latitude + "," + this.longitude);
                                editor.apply();
                            }
                        }
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }

                // gps location
                if (this.gpsEnabled && this.lastLocation == null)
                {
                    try
                    {
                        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, this);

                        if (this.locationManager != null)
                        {
                            this.lastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (this.lastLocation != null)
                            {
                                this.latitude = this.lastLocation.getLatitude();
                                this.longitude = this.lastLocation.getLongitude();

                                SharedPreferences.Editor editor = AppUtils.getPreferences(this.i()).edit();
                                editor.putString("sp_location", this.latitude + "," + this.longitude);
                                editor.apply();
                            }
                        }
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }

                // mock location warning
                if (this.lastLocation != null)
                {
                    // A mocked fix stops the flow: the message is shown and the method returns
                    // before geocoding and before any deposit request.
                    if (this.lastLocation.isFromMockProvider())
                    {
                        b6.b_2 builder = new b6.b_2(this.i());
                        builder.a.n = false;
                        builder.a.d = this.x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                        builder.a.e = "App Exit";
                        builder.a.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                        builder.a.h = "Ok";
                        builder.a.i = new ManualDepositSettingsDialogListener(this);
                        builder.a().show();

                        return;
                    }
                }

                // geo code
                Geocoder geocoder = new Geocoder(this.i(), Locale.US);
                // Locale.US requests English place names, which the "India" comparison below
                // depends on. A geocoder that can't answer leaves the address unknown.
                List<Address> addresses = null;
                try {
                    // The geocoder reads the latitude/longitude fields, so it still runs on the
                    // 0.0 defaults or on an earlier fix when no new fix was found. It asks for at
                    // most one result.
                    addresses = geocoder.getFromLocation(this.latitude, this.longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null or empty result leaves the geo fields as they were, and submission
                // continues either way.
                if (addresses != null)
                {
                    if (addresses.size() > 0)
                    {
                        Address address = addresses.get(0);

                        this.geoCity = address.getLocality();
                        this.geoState = address.getAdminArea();
                        this.geoCountry = address.getCountryName();
                        this.geoPostcode = address.getPostalCode();

                        // not from india
                        if (!"India".equalsIgnoreCase(this.geoCountry))
                        {
                            // Only city and state are overwritten with the fixed string;
                            // geoCountry and geoPostcode keep the geocoded values.
                            this.geoCity = "XyzAbc";
                            this.geoState = "XyzAbc";
                        }
                    }
                }

                // submit deposit
                if (this.paymentType.equals("RpPay"))
                {
                    this.submitRpPayDeposit();
                }
                else
                {
                    this.verifyUtrAndSubmit();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the manual deposit with identity fields taken from preferences rather than the profile
     * fields. verifyUtrAndSubmit calls it when the UTR check reply's status is not 1.
     */
    public final void submitManualDeposit()
    {
        try
        {
            // show loading
            this.progressDialog.dialog.show();

            SharedPreferences preferences = AppUtils.getPreferences(this.i());

            // extract shared pref data
            String employeeId = preferences.getString("sp_emp_id", null);
            String firstName = preferences.getString("sp_emp_name", null);
            String lastName = preferences.getString("sp_emp_last_name", null);
            // A blank last name is replaced by the first name, so both payload fields then carry
            // the same value.
            if (!AppUtils.isNotBlank(lastName))
            {
                lastName = firstName;
            }
            String mobile = preferences.getString("sp_emp_contact", null);
            String address = preferences.getString("sp_address", null);
            String city = preferences.getString("sp_city", null);
            String state = preferences.getString("sp_emp_state", null);
            String postcode = preferences.getString("sp_postcode", null);
            String email = preferences.getString("sp_email_google", null);
            // The bearer token is passed through AppUtils.getAuthHeader for the request header,
            // not put in the JSON body.
            String bearerToken = preferences.getString("sp_bearer_token", null);

            // encrypt data
            final AesCipher aesCipher = new AesCipher();

            // json
            JSONObject params = new JSONObject();
            params.put("dp_id", employeeId);
            // Amount and UTR go as the raw input text; no numeric or range check against the
            // stored min/max happens in this method.
            params.put("amount", this.getAmountText());
            params.put("utr", this.getUtrText());
            params.put("firstname", firstName);
            params.put("lastname", lastName);
            params.put("mobile", mobile);
            params.put("payment_type", this.paymentType);
            params.put("address", address);
            params.put("city", city);
            params.put("state", state);
            params.put("postcode", postcode);
            params.put("email", email);

            // request data
            String rawData = params.toString();
            // The whole JSON payload is passed through aesCipher.encrypt and trimmed before being
            // sent as one string.
            String encryptedData = aesCipher.encrypt(rawData).trim();

            // execute api call
            this.depositApi.manualPayment(encryptedData, AppUtils.getAuthHeader(bearerToken)).enqueue(new DashboardRedirect()
            {
                @Override
                public void a(wb.b_2<String> call, Throwable t)
                {
                    // On a failed call the loading dialog is dismissed first, then
                    // AppUtils.showError is called with i().
                    progressDialog.dismissLoading();

                    // show message
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response)
                {
                    progressDialog.dismissLoading();

                    // The reply is read only when response.a() is true and response.b is non-null.
                    // Otherwise the dialog is dismissed with no message.
                    if (response.a())
                    {
                        if (response.b != null)
                        {
                            try
                            {
                                // The same aesCipher instance that encrypted the request decrypts
                                // the reply; it is declared final so the anonymous class can
                                // capture it.
                                String decryptedData = aesCipher.decrypt(response.b).trim();

                                JSONObject resp = new JSONObject(decryptedData);

                                // MAC ID
                                if (!resp.optString("macid").equalsIgnoreCase(AppUtils.getMacId(i())))
                                {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                // alert
                                b6.b_2 builder = new b6.b_2(i());
                                builder.a.n = false;
                                builder.a.d = x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                                builder.a.e = "Deposit";
                                // getString throws when the reply has no "message", and then
                                // nothing is shown to the user.
                                builder.a.g = resp.getString("message");
                                builder.a.h = "Ok";
                                builder.a.i = new ManualDepositDashboardListener(this);
                                builder.a().show();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
            // dismiss loading
            this.progressDialog.dismissLoading();
        }
    }

    /**
     * Sends the RpPay request with the profile fields, coordinates and geocoded fields, then opens
     * the returned url in AppWebView.
     */
    public final void submitRpPayDeposit()
    {
        try
        {
            // show loading
            this.progressDialog.dialog.show();

            // amount
            String amount = this.getAmountText();

            // encrypt data
            final AesCipher aesCipher = new AesCipher();

            // shared pref data
            SharedPreferences preferences = AppUtils.getPreferences(this.i());
            String bearerToken = preferences.getString("sp_bearer_token", null);

            // location
            if (this.latitude == 0.0 || this.longitude == 0.0)
            {
                String[] locationParts = preferences.getString("sp_location", "").split(",");
                if (locationParts.length >= 2)
                {
                    String lat = locationParts[0].trim();
                    String lng = locationParts[1].trim();

                    // For "12.5,77.25" this gives 12.5 and 77.25. Text that is not a number throws
                    // NumberFormatException, and the outer catch then dismisses loading and sends
                    // nothing.
                    this.latitude = Double.parseDouble(lat);
                    this.longitude = Double.parseDouble(lng);
                }
            }

            // json
            JSONObject params = new JSONObject();
            // Unlike submitManualDeposit, these come from the fields filled by onCreateView,
            // loadUserProfile and fetchLocation, so any of them can be null if those steps failed.
            params.put("dp_id", this.employeeId);
            params.put("amount", amount);
            params.put("address", this.address);
            params.put("city", this.city);
            params.put("postcode", this.postcode);
            params.put("firstname", this.firstName);
            params.put("lastname", this.lastName);
            params.put("email", this.email);
            params.put("mobile", this.mobile);
            // lat and lng go in as JSON numbers, not strings.
            params.put("lat", this.latitude);
            params.put("lng", this.longitude);
            params.put("state", this.state);
            params.put("geocity", this.geoCity);
            params.put("geostate", this.geoState);
            params.put("geocountry", this.geoCountry);
            params.put("geopincode", this.geoPostcode);

            // request data
            String rawData = params.toString();
            String encryptedData = aesCipher.encrypt(rawData).trim();

            // execute api call
            this.depositApi.rushPayManualVisibleStatus(encryptedData, AppUtils.getAuthHeader(bearerToken)).enqueue(new wb.d_2<String>()
            {
                @Override
                public void a(wb.b_2<String> call, Throwable t)
                {
                    progressDialog.dismissLoading();

                    // show message
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response)
                {
                    // Both reply paths dismiss loading before anything else, so the dialog closes
                    // even when the reply cannot be parsed.
                    progressDialog.dismissLoading();

                    if (response.a())
                    {
                        if (response.b != null)
                        {
                            try
                            {
                                String decryptedData = aesCipher.decrypt(response.b).trim();

                                JSONObject resp = new JSONObject(decryptedData);

                                // MAC ID
                                if (!resp.optString("macid").equalsIgnoreCase(AppUtils.getMacId(i())))
                                {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                // intent
                                Intent intent;

                                intent = new Intent(i(), AppWebView.class);
                                intent.putExtra("type", "ManualDepositRpUpi");
                                // optString yields an empty string when the reply has no "url",
                                // and the activity is still started with it.
                                intent.putExtra("game_url", resp.optString("url").trim());

                                // start activity
                                ManualDepositFragment.this.startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
            // dismiss loading
            this.progressDialog.dismissLoading();
        }
    }

    /**
     * Checks the UTR and amount with testUtrNumber before any deposit. Only a reply whose status
     * is not 1 leads on to submitManualDeposit.
     */
    public final void verifyUtrAndSubmit()
    {
        try
        {
            // show loading
            this.progressDialog.dialog.show();

            // encrypt data
            final AesCipher aesCipher = new AesCipher();

            // shared pref data
            String bearerToken = AppUtils.getPreferences(this.i()).getString("sp_bearer_token", null);

            // json
            JSONObject params = new JSONObject();
            // Only three fields are sent: the UTR text, employeeId and the amount text.
            params.put("utr", this.getUtrText());
            params.put("dp_id", this.employeeId);
            params.put("amount", this.getAmountText());

            // request data
            String rawData = params.toString();
            String encryptedData = aesCipher.encrypt(rawData).trim();

            // execute api call
            this.depositApi.testUtrNumber(encryptedData, AppUtils.getAuthHeader(bearerToken)).enqueue(new wb.d_2<String>()
            {
                @Override
                public void a(wb.b_2<String> call, Throwable t)
                {
                    progressDialog.dismissLoading();

                    // show message
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response)
                {
                    progressDialog.dismissLoading();

                    if (response.a())
                    {
                        if (response.b != null)
                        {
                            try
                            {
                                String decryptedData = aesCipher.decrypt(response.b).trim();

                                JSONObject resp = new JSONObject(decryptedData);
                                // A reply without "status" throws here and neither branch runs, so
                                // the user sees nothing.
                                if (resp.getInt("status") == 1) // utr number is invalid
                                {
                                    Toast.makeText(i(), "UTR number is invalid", Toast.LENGTH_SHORT).show();
                                }
                                else // proceed to deposit
                                {
                                    // submitManualDeposit shows loading again and sends a second,
                                    // separate request carrying the same form values.
                                    submitManualDeposit();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
            // dismiss loading
            this.progressDialog.dismissLoading();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        // Passing false for attachToRoot lets the fragment machinery attach the returned view
        // itself.
        View view = inflater.inflate(
                com.pritador.game.superbook.R.layout.manual_deposit_fragment,
                container,
                false
        );

        this.bankOptionIcon = view.findViewById(com.pritador.game.superbook.R.id.ivBank);
        this.phonePeOptionIcon = view.findViewById(com.pritador.game.superbook.R.id.ivPhonepe);
        this.gPayOptionIcon = view.findViewById(com.pritador.game.superbook.R.id.ivGpay);
        this.paytmOptionIcon = view.findViewById(com.pritador.game.superbook.R.id.ivPaytm);
        this.upiOptionIcon = view.findViewById(com.pritador.game.superbook.R.id.ivUpi);
        this.rpPayOptionIcon = view.findViewById(com.pritador.game.superbook.R.id.ivRpPay);
        this.bankAccountNameView = view.findViewById(com.pritador.game.superbook.R.id.tvBankAccountName);
        this.accountNumberView = view.findViewById(com.pritador.game.superbook.R.id.tvAccountNumber);
        this.swiftIfscView = view.findViewById(com.pritador.game.superbook.R.id.tvSwiftIFSC);
        this.swiftIfscLayout = view.findViewById(com.pritador.game.superbook.R.id.llSwiftIFSC);
        LinearLayout viewLayout = view.findViewById(com.pritador.game.superbook.R.id.llContainer);
        this.containerWebView = view.findViewById(com.pritador.game.superbook.R.id.wvContainer);
        this.copyAccountNameIcon = view.findViewById(com.pritador.game.superbook.R.id.ivCopyAccountName);
        this.copyAccountNumberIcon = view.findViewById(com.pritador.game.superbook.R.id.ivCopyAccountNumber);
        this.copyIfscIcon = view.findViewById(com.pritador.game.superbook.R.id.ivCopyIFSC);
        this.utrInput = view.findViewById(com.pritador.game.superbook.R.id.etUtr);
        this.amountInput = view.findViewById(com.pritador.game.superbook.R.id.etAmount);
        this.depositButton = view.findViewById(com.pritador.game.superbook.R.id.mbDeposit);
        this.instanceLimitView = view.findViewById(com.pritador.game.superbook.R.id.tvInstanceLimit);
        this.amount300View = view.findViewById(com.pritador.game.superbook.R.id.tvAmount300);
        this.amount500View = view.findViewById(com.pritador.game.superbook.R.id.tvAmount500);
        this.amount1000View = view.findViewById(com.pritador.game.superbook.R.id.tvAmount1000);
        this.amount2000View = view.findViewById(com.pritador.game.superbook.R.id.tvAmount2000);
        this.amount5000View = view.findViewById(com.pritador.game.superbook.R.id.tvAmount5000);
        this.upiDisclaimerCard = view.findViewById(com.pritador.game.superbook.R.id.cvUpiDisclaimer);
        this.depositInfoCard = view.findViewById(com.pritador.game.superbook.R.id.cvDepositInfo);
        this.utrCard = view.findViewById(com.pritador.game.superbook.R.id.cvUTR);
        this.netBankingDisclaimerCard = view.findViewById(com.pritador.game.superbook.R.id.cvNetBankingDisclaimer);
        this.accountOrUpiIdView = view.findViewById(com.pritador.game.superbook.R.id.tvAccountNumberOrUpiId);
        this.howToPlayLayout = view.findViewById(com.pritador.game.superbook.R.id.llHowToPlay);
        this.howToPlayView = view.findViewById(com.pritador.game.superbook.R.id.tvHowToPlay);
        this.videoWebView = view.findViewById(com.pritador.game.superbook.R.id.wvVideoView);
        // JavaScript is enabled only on the video WebView; containerWebView keeps its default
        // settings.
        this.videoWebView.getSettings().setJavaScriptEnabled(true);

        // handle click events
        this.bankOptionIcon.setOnClickListener(new ManualDepositBankListener(this));
        this.phonePeOptionIcon.setOnClickListener(new ManualDepositPhonepeClickListener(this));
        this.gPayOptionIcon.setOnClickListener(new ManualDepositGpayClick(this));
        this.paytmOptionIcon.setOnClickListener(new ManualDepositPaytmClick(this));
        this.upiOptionIcon.setOnClickListener(new ManualDepositUpiClick(this));
        this.rpPayOptionIcon.setOnClickListener(new ManualDepositRpPayClick(this));

        this.copyAccountNameIcon.setOnClickListener(new AccountNameCopyListener(this));
        this.copyAccountNumberIcon.setOnClickListener(new AccountNumberCopyListener(this));
        this.copyIfscIcon.setOnClickListener(new IfscCopyListener(this));

        this.amount300View.setOnClickListener(new AddThreeHundredClickListener(this));
        this.amount500View.setOnClickListener(new AddFiveHundredClickListener(this));
        this.amount1000View.setOnClickListener(new ManualDepositAddClickListener(this));
        this.amount2000View.setOnClickListener(new ManualDepositAddListener(this));
        this.amount5000View.setOnClickListener(new ManualDepositAddListener2(this));
        this.depositButton.setOnClickListener(new ManualDepositSubmitListener(this));
        this.howToPlayLayout.setOnClickListener(new HowToDepositToggleListener(this));

        // depositApi and progressDialog must exist before the requests below. employeeId is read
        // next because the user-details request sends it.
        this.depositApi = ServiceLocator.getClient().create(ApiService.class);
        this.progressDialog = new LoadingDialog(this.i());
        this.employeeId = AppUtils.getPreferences(this.i()).getString("sp_emp_id", null);

        // get manual deposit info
        try
        {
            // show loading
            this.progressDialog.dialog.show();

            // encrypt data
            final AesCipher aesCipher = new AesCipher();

            // json
            JSONObject params = new JSONObject();
            // The deposit-videos request sends only deposittype "Manual" and, unlike the
            // user-details request, carries no auth header.
            params.put("deposittype", "Manual");

            // request data
            String rawData = params.toString();
            String encryptedData = aesCipher.encrypt(rawData).trim();

            // execute api call
            this.depositApi.depositVideos(encryptedData).enqueue(new ManualDepositCallback(this, aesCipher));
        }
        catch (Exception e)
        {
            // dismiss loading
            this.progressDialog.dismissLoading();
        }

        // The limit and bank-details requests send no payload. Each one shows the loading dialog
        // again before it is enqueued.
        this.progressDialog.dialog.show();
        this.depositApi.withdrawalLimit().enqueue(new ManualDepositLimitCallback(this));

        this.progressDialog.dialog.show();
        this.depositApi.getManualBankDetails().enqueue(new ManualDepositResponseHandler(this));

        // get user details
        try
        {
            // show loading
            this.progressDialog.dialog.show();

            // encrypt data
            final AesCipher aesCipher = new AesCipher();

            // shared pref data
            String bearerToken = AppUtils.getPreferences(this.i()).getString("sp_bearer_token", null);

            // json
            JSONObject params = new JSONObject();
            params.put("dp_id", this.employeeId);

            // request data
            String rawData = params.toString();
            String encryptedData = aesCipher.encrypt(rawData).trim();

            // execute api call
            this.depositApi.userAddressDetails(encryptedData, AppUtils.getAuthHeader(bearerToken)).enqueue(new ManualDepositSubmitCallback(this, aesCipher));
        }
        catch (Exception e)
        {
            // dismiss loading
            this.progressDialog.dismissLoading();
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        // Each WebView is stopped, cleared and destroyed, and only if its field was set by
        // onCreateView.
        if (this.containerWebView != null)
        {
            this.containerWebView.stopLoading();
            this.containerWebView.removeAllViews();
            this.containerWebView.destroy();
        }

        if (this.videoWebView != null)
        {
            this.videoWebView.stopLoading();
            this.videoWebView.removeAllViews();
            this.videoWebView.destroy();
        }

        if (this.locationManager != null)
        {
            // Removes the updates requested in fetchLocation so the LocationManager stops calling
            // this fragment after destruction.
            this.locationManager.removeUpdates(this);
        }

        // set flag
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    )
    {
        // Only request code 1221 is handled; results for any other code are ignored.
        if (requestCode == 1221)
        {
            // The current permission state is checked directly instead of grantResults, so a grant
            // obtained by any route leads straight to fetchLocation.
            if (ContextCompat.checkSelfPermission(this.i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                this.fetchLocation();
            }
            else
            {
                // Both branches show the same text; they differ only in the listener attached,
                // chosen by whether the platform would show a rationale for fine location.
                if (this.i().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    b6.b_2 builder = new b6.b_2(this.i());
                    builder.a.n = false;
                    builder.a.d = this.x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                    builder.a.e = "Location Permission";
                    builder.a.g = "Allow location permission";
                    builder.a.h = "Ok";
                    builder.a.i = new ManualDepositLocationPermissionListener(this);
                    builder.a().show();
                }
                else
                {
                    b6.b_2 builder = new b6.b_2(this.i());
                    builder.a.n = false;
                    builder.a.d = this.x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                    builder.a.e = "Location Permission";
                    builder.a.g = "Allow location permission";
                    builder.a.h = "Ok";
                    builder.a.i = new ManualDepositPermissionClickListener(this);
                    builder.a().show();
                }
            }
        }
    }

    @Override
    public void onStop()
    {
        // set flag
        super.onStop();

        // Resetting here lets the next applyDepositLimits call auto-click an available option
        // again after the screen returns.
        this.autoSelectDone = false;
    }

    public final String getAmountText()
    {
        // Both getters read their input through ApiClientFactory.getText and feed the JSON
        // payloads of the submit methods.
        return ApiClientFactory.getText(this.amountInput);
    }

    public final String getUtrText()
    {
        return ApiClientFactory.getText(this.utrInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 10001 is the request code used by requestLocationSettings for the settings resolution
        // prompt.
        if (requestCode == 10001)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // After the user accepts, fetchLocation is retried three seconds later. A result
                // other than RESULT_OK, such as a cancel, gets no retry and no submission.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // fetch user location
                        fetchLocation();
                    }
                }, 3 * 1000);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
