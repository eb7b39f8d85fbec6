package com.pritador.project.os;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import backend.Backend;

/**
 * The phone the app runs on in a test, with the backend stand-in as its server. {@link #start()}
 * starts the stand-in and points the app at it (system property {@code backend.url}) and does what
 * the device does before the app's first screen: its ANDROID_ID is set (the app's device id and
 * macid), the app's messaging service gets a push token as Firebase hands one over
 * (AppFireBaseMessagingService.onNewToken, stored as sp_token), the device stands in Mumbai (last
 * known location, resolved by {@link Geocoding}), the content providers of the manifest are created,
 * its media store keeps saved pictures ({@link DeviceMediaStore}) and the user allowed the app's
 * permissions.
 * {@link #signIn()} registers a new user and signs in through the app's own screens. The static
 * helpers run screens the way a user would: launch, tap, type, wait for the app's reply and the
 * screen it opens.
 */
public final class Device {
    public static final String ANDROID_ID = "5f2b9c1d7e3a4068";
    public static final String PUSH_TOKEN = "fcm-5f2b9c1d7e3a4068-token";
    public static final double LATITUDE = 19.0760;
    public static final double LONGITUDE = 72.8777;

    /** OkHttp's request log is the app's logcat: kept out of the test output. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3");

    /**
     * The app's backend setting when the run made it before the app started (the pom reserves the
     * tests' port, the start command picks one): the app's socket, made once as the process starts,
     * reaches each stand-in there. Null otherwise: each stand-in takes a free port.
     */
    private static final String PRESET_URL = System.getProperty("backend.url");

    public final Backend backend;
    /** The account of the last {@link #signIn()}. */
    public String username;
    public String password;
    public String mobile;
    private int registered;

    private Device(Backend backend) {
        this.backend = backend;
    }

    /** The device with the app's permissions allowed; call {@link #stop()} after the test. */
    public static Device start() {
        return start(true);
    }

    public static Device start(boolean allowPermissions) {
        HTTP_LOG.setLevel(Level.WARNING);
        Backend backend = PRESET_URL != null ? Backend.start(java.net.URI.create(PRESET_URL).getPort()) : Backend.start();
        System.setProperty("backend.url", backend.url());
        Application app = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // the system, not the app, sends SMS_RECEIVED (receiveSms): let it through to the app's receiver
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
        if (allowPermissions)
            shadowOf(app).grantPermissions(SplashScreen.appPermissions());
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(LATITUDE);
            here.setLongitude(LONGITUDE);
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).setLastKnownLocation(provider, here);
        }
        installProviders(app);
        // the device plays the sounds the app hands its media player (the ringtone: one second)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildService(AppFireBaseMessagingService.class).create().get().onNewToken(PUSH_TOKEN);
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        return new Device(backend);
    }

    /**
     * Android creates the content providers the manifest declares (Picasso's, which Picasso.get()
     * needs; the FileProvider) when the app's process starts; Robolectric leaves that to the test.
     */
    private static void installProviders(Application app) {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers)
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public void stop() {
        // the next test is a new run of the app: its EventBus has none of this test's screens registered
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // nor a FileProvider that knows this test's folders
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // nor a call socket of this test's user (the next test's first user has the same id)
        if (app.socket.CallManager.instance != null) {
            app.socket.CallManager.instance.disconnect();
            app.socket.CallManager.instance = null;
        }
        backend.stop();
        System.clearProperty("backend.url");
        Geocoding.down = false;
    }

    /**
     * Registers a new user (Sign_Up, after its bonus popup), verifies the mobile with the OTP the
     * stand-in sent (OtpVerfications) and signs in (Sign_in), closing the popup the dashboard then
     * shows. Returns the dashboard sign-in opened; the login is stored (sp_emp_id,
     * sp_bearer_token, ...). The account is in {@link #username}, {@link #password} and
     * {@link #mobile}.
     */
    public ActivityDashboard signIn() {
        registered++;
        username = "player" + registered;
        password = "secret" + registered;
        mobile = String.format(Locale.ROOT, "98%08d", 76540000 + registered);

        Sign_Up signUp = launch(Sign_Up.class);
        popup(com.pritador.game.superbook.R.id.btnOk).findViewById(com.pritador.game.superbook.R.id.btnOk).performClick();
        type(signUp, "name_edt", "Ravi");
        type(signUp, "last_name_edt", "Kumar");
        type(signUp, "username_edt", username);
        type(signUp, "txtEmail", username + "@example.com");
        waitFor(() -> signUp.usernameAvailable);
        type(signUp, "user_mobile_et", mobile);
        type(signUp, "create_password_et", password);
        type(signUp, "conform_password_et", password);
        tap(signUp, "checkBox");
        tap(signUp, "sign_up_button");

        OtpVerfications verify = next(OtpVerfications.class);
        String otp = backend.lastOtp(mobile);
        type(verify, "otp_one", otp.substring(0, 1));
        type(verify, "otp_two", otp.substring(1, 2));
        type(verify, "otp_three", otp.substring(2, 3));
        type(verify, "otp_four", otp.substring(3, 4));
        tap(verify, "submitOtp");

        Sign_in signIn = next(Sign_in.class);
        type(signIn, "sign_in_email_et", username);
        type(signIn, "sign_in_password_et", password);
        tap(signIn, "Sign in");
        ActivityDashboard dashboard = next(ActivityDashboard.class);
        // the popup the dashboard shows after a sign-in: the user closes it
        popup(com.pritador.game.superbook.R.id.mbClickNow).onBackPressed();
        return dashboard;
    }

    /** Waits for the popup that holds the view with this id to show; returns it. */
    static Dialog popup(int id) {
        Dialog[] popup = new Dialog[1];
        waitFor(() -> (popup[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null)
                .findFirst().orElse(null)) != null);
        return popup[0];
    }

    /** Lets the app run (its main looper, the clock, the stand-in's replies) until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean())
                return;
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The display draws one frame of the screen: what moves only as it is drawn (a drawer sliding
     * open, a scroller settling) takes its next step.
     */
    public static void frame(Activity screen) {
        View root = screen.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0)
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Starts a screen as the system does (created, started, resumed, visible). */
    public static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the app opens a screen of this class and starts it with the app's intent. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = waitForStart(screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the app starts an activity of this class (its own or another app's); returns the intent. */
    public static Intent waitForStart(Class<?> screen) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Taps the view with this id name or text (a clickable one first); the screen then gets to react. */
    public static void tap(Activity screen, String idOrText) {
        View view = underFinger(find(screen.getWindow().getDecorView(), screen, idOrText));
        assertTrue(idOrText + " is not enabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the field with this id name or hint, focusing it first as a finger would. */
    public static void type(Activity screen, String idOrHint, String text) {
        EditText field = (EditText) find(screen.getWindow().getDecorView(), screen, idOrHint);
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.length());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user answers the system's permission prompt that the screen opened last (all allowed or all denied). */
    public static void answerPermissions(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow)
            shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device receives an SMS: SMS_RECEIVED goes to the app's receivers. */
    public static void receiveSms(String sender, String text) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{smsPdu(sender, text)});
        intent.putExtra("format", "3gpp");
        ApplicationProvider.getApplicationContext().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A push arrives as Firebase delivers it: the message intent (its data as extras) handed to the
     * app's messaging service, which builds the RemoteMessage for onMessageReceived.
     */
    public static void receivePush(java.util.Map<String, String> data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (java.util.Map.Entry<String, String> e : data.entrySet())
            message.putExtra(e.getKey(), e.getValue());
        Robolectric.buildService(AppFireBaseMessagingService.class).create().get().handleIntent(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the button that opens the screen's side drawer and lets the drawer slide open
     * (Robolectric draws no frames, and a frame is where the slide takes its steps).
     */
    public static void openDrawer(Activity screen, String button) {
        tap(screen, button);
        androidx.drawerlayout.widget.DrawerLayout drawer = drawer(screen.getWindow().getDecorView());
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(androidx.core.view.GravityCompat.END) || drawer.isDrawerOpen(androidx.core.view.GravityCompat.START);
        });
    }

    private static androidx.drawerlayout.widget.DrawerLayout drawer(View v) {
        if (v instanceof androidx.drawerlayout.widget.DrawerLayout)
            return (androidx.drawerlayout.widget.DrawerLayout) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.drawerlayout.widget.DrawerLayout found = drawer(((ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** True while the screen shows this text (e.g. in a Snackbar). */
    public static boolean shows(Activity screen, String text) {
        List<View> matches = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), screen, text, matches);
        return !matches.isEmpty();
    }

    private static View find(View root, Activity screen, String idOrText) {
        List<View> matches = new ArrayList<>();
        collect(root, screen, idOrText, matches);
        for (View v : matches)
            if (v.isClickable() || v.hasOnClickListeners() || v instanceof EditText)
                return v;
        assertTrue("no view " + idOrText + " on " + screen.getClass().getSimpleName(), !matches.isEmpty());
        return matches.get(0);
    }

    /** A finger on a view that takes no taps taps the one under it that does (a list row, a tile). */
    public static View underFinger(View view) {
        for (View v = view; !v.isClickable() && v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            if (v.isClickable())
                return v;
        }
        return view;
    }

    /** A page of a ViewPager other than the one it shows. */
    public static boolean offPage(View v) {
        if (!(v.getParent() instanceof ViewPager) || !(v.getLayoutParams() instanceof ViewPager.LayoutParams))
            return false;
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) v.getLayoutParams();
        return !params.isDecor && (int) ReflectionHelpers.getField(params, "position") != ((ViewPager) v.getParent()).getCurrentItem();
    }

    private static void collect(View v, Activity screen, String name, List<View> matches) {
        if (v.getVisibility() != View.VISIBLE || offPage(v))
            return;
        if (name.equalsIgnoreCase(idName(screen, v))
                || v instanceof TextView && (name.equalsIgnoreCase(String.valueOf(((TextView) v).getText()))
                || name.equalsIgnoreCase(String.valueOf(((TextView) v).getHint())))
                || name.equalsIgnoreCase(String.valueOf(v.getContentDescription())))
            matches.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), screen, name, matches);
    }

    private static String idName(Activity screen, View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000)
            return null;
        try {
            return screen.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An SMS-DELIVER PDU (GSM 7-bit text, alphanumeric sender) as the radio hands it over. */
    static byte[] smsPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                  // no service centre address
        pdu.write(0x04);                                  // SMS-DELIVER, no more messages
        byte[] address = packGsm7(sender);
        pdu.write((sender.length() * 7 + 3) / 4);         // address length in semi-octets
        pdu.write(0xD0);                                  // alphanumeric sender id
        pdu.write(address, 0, address.length);
        pdu.write(0x00);                                  // protocol id
        pdu.write(0x00);                                  // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x42, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        pdu.write(text.length());
        byte[] body = packGsm7(text);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /** Letters, digits, space and basic punctuation are the same in the GSM 7-bit alphabet as in ASCII. */
    private static byte[] packGsm7(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0)
            out.write(acc & 0xff);
        return out.toByteArray();
    }

    /**
     * The device's geocoding service (robolectric.properties): the address of the nearest of a few
     * known places; while {@link #down}, none, as on a phone whose service can't answer.
     */
    @Implements(Geocoder.class)
    public static class Geocoding {
        public static boolean down;
        private static final Object[][] PLACES = {
                {19.0760, 72.8777, "Fort", "Mumbai", "Maharashtra", "India", "IN", "400001"},
                {28.6139, 77.2090, "Connaught Place", "New Delhi", "Delhi", "India", "IN", "110001"},
                {25.2048, 55.2708, "Deira", "Dubai", "Dubai", "United Arab Emirates", "AE", "00000"},
        };

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (down)
                throw new IOException("Service not Available");
            Object[] best = PLACES[0];
            for (Object[] place : PLACES) {
                if (distance(place, latitude, longitude) < distance(best, latitude, longitude))
                    best = place;
            }
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setSubLocality((String) best[2]);
            address.setLocality((String) best[3]);
            address.setAdminArea((String) best[4]);
            address.setCountryName((String) best[5]);
            address.setCountryCode((String) best[6]);
            address.setPostalCode((String) best[7]);
            address.setAddressLine(0, best[2] + ", " + best[3] + ", " + best[4] + " " + best[7] + ", " + best[5]);
            List<Address> found = new ArrayList<>();
            found.add(address);
            return found;
        }

        private static double distance(Object[] place, double latitude, double longitude) {
            double dLat = (double) place[0] - latitude;
            double dLng = (double) place[1] - longitude;
            return dLat * dLat + dLng * dLng;
        }
    }
}
