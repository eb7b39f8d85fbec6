/*
 * Static helpers with no state beyond a preference file name and two compiled patterns, called
 * directly by screens and request callbacks. Most public methods are one-line aliases that forward
 * to a single implementation, so changing that implementation changes every alias with it. The
 * EditText validators set or clear the field's error as well as returning the result. The time
 * helpers all read "HH:mm[:ss]" strings through secondsOfDay, and the two that build a Calendar
 * pass it through setTimeOfDay.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import s1.PrefsStore;

/**
 * The app's shared helpers: preferences, device id, auth header, text checks, field validation,
 * error and toast display, network state, dialog-button actions and small formatting.
 * Where callers use several names for one helper, the other names hand on to it in one line.
 */
public final class AppUtils {

    /** The app's preference file, behind {@link PrefsStore}. */
    public static final String PREFS_NAME = "sampleapp_prefs";

    /**
     * Four letters, a literal 0, then six letters or digits. CASE_INSENSITIVE lets "abcd0123456"
     * pass as well as "ABCD0123456", and the anchors make the whole trimmed text match.
     */
    private static final Pattern IFSC = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$", Pattern.CASE_INSENSITIVE);
    /**
     * Digits only, 9 to 18 of them: "123456789" passes, while "12345678" (eight digits) and "12345
     * 6789" fail.
     */
    private static final Pattern ACCOUNT_NUMBER = Pattern.compile("^[0-9]{9,18}$");

    /**
     * Never instantiated; every member is static.
     */
    private AppUtils() {
    }

    // Preferences and ids

    public static PrefsStore getPrefs(Context context) {
        // Each call builds a new PrefsStore over PREFS_NAME; nothing is cached here.
        return new PrefsStore(context, PREFS_NAME);
    }

    public static PrefsStore getPreferences(Context context) {
        return getPrefs(context);
    }

    /** This device's id (Settings.Secure.ANDROID_ID), sent and compared as "macid". */
    public static String getMacId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return getMacId(context);
    }

    public static boolean isLoggedIn(Context context) {
        // Signed in means a non-empty sp_emp_id; a missing key yields the null default, which
        // isNotEmpty rejects.
        return isNotEmpty(getPrefs(context).getString("sp_emp_id", null));
    }

    // Headers

    public static String bearerHeader(String token) {
        // Plain concatenation, so a null token becomes "Bearer null" rather than an exception.
        return "Bearer " + token;
    }

    public static String authHeader(String token) {
        return bearerHeader(token);
    }

    public static String getAuthHeader(String token) {
        return bearerHeader(token);
    }

    public static String toAuthHeader(String token) {
        return bearerHeader(token);
    }

    public static String toBearer(String token) {
        return bearerHeader(token);
    }

    public static String formatBearerToken(String token) {
        return bearerHeader(token);
    }

    public static String bearer(String token) {
        return bearerHeader(token);
    }

    /** Value of the Ptoken header: the token in Base64 (UTF-8, no line breaks). */
    public static String encodeToken(String token) {
        // A null token throws NullPointerException at getBytes.
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // Text checks

    /** True when every value is non-null and non-empty. */
    public static boolean isNotEmpty(String... values) {
        // With no arguments the loop never runs and the result is true; a value of only spaces
        // counts as non-empty here.
        for (String value : values) {
            if (value == null || value.isEmpty())
                return false;
        }
        return true;
    }

    public static boolean notEmpty(String... values) {
        return isNotEmpty(values);
    }

    public static boolean allNotEmpty(String... values) {
        return isNotEmpty(values);
    }

    public static boolean hasValues(String... values) {
        return isNotEmpty(values);
    }

    public static boolean isValid(String value) {
        return isNotEmpty(value);
    }

    public static boolean hasValue(String value) {
        return isNotEmpty(value);
    }

    public static boolean hasText(String value) {
        return isNotEmpty(value);
    }

    public static boolean isValidId(String value) {
        return isNotEmpty(value);
    }

    public static boolean isValidToken(String value) {
        return isNotEmpty(value);
    }

    public static boolean isNotBlank(String value) {
        // Trims first, so "  " is false here but true for isNotEmpty.
        return value != null && !value.trim().isEmpty();
    }

    public static boolean checkAppName(String appName) {
        return isNotEmpty(appName);
    }

    // Field validation: the message is set as the field's error on failure, cleared on success

    public static boolean validateNotEmpty(EditText field, String message) {
        boolean ok = isNotEmpty(String.valueOf(field.getText()).trim());
        // Passing null removes a message left on the field by an earlier failed check.
        field.setError(ok ? null : message);
        return ok;
    }

    public static boolean validateRequired(EditText field, String message) {
        return validateNotEmpty(field, message);
    }

    public static boolean validateField(EditText field, String message) {
        return validateNotEmpty(field, message);
    }

    public static boolean validateIfsc(EditText field, boolean required, String message) {
        return validatePattern(field, required, message, IFSC);
    }

    public static boolean validateIfscField(EditText field, boolean required, String message) {
        return validateIfsc(field, required, message);
    }

    public static boolean isValidField(EditText field, boolean required, String message) {
        return validateIfsc(field, required, message);
    }

    public static boolean validateAccountNumber(EditText field, boolean required, String message) {
        return validatePattern(field, required, message, ACCOUNT_NUMBER);
    }

    public static boolean validateAccountField(EditText field, boolean required, String message) {
        return validateAccountNumber(field, required, message);
    }

    private static boolean validatePattern(EditText field, boolean required, String message, Pattern pattern) {
        String text = String.valueOf(field.getText()).trim();
        // An empty field passes only when not required; any other text must match the whole
        // pattern. A blank optional IFSC field gives true and clears the error, and " abcd0123456
        // " matches once trimmed.
        boolean ok = text.isEmpty() ? !required : pattern.matcher(text).matches();
        field.setError(ok ? null : message);
        return ok;
    }

    // Messages

    /** The one message for a failed request (Retrofit onFailure). */
    public static void showError(Context context) {
        // A null context gives no toast and no exception.
        if (context == null)
            return;
        // Every alias below shows this same fixed text, whatever the cause of the failure.
        Toast.makeText(context, "Please Check internet connection!", Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context) {
        showError(context);
    }

    public static void showConnectionError(Context context) {
        showError(context);
    }

    public static void showErrorMessage(Context context) {
        showError(context);
    }

    public static void reportError(Context context) {
        showError(context);
    }

    public static void showServerError(Context context) {
        showError(context);
    }

    public static void handleFailure(Context context) {
        showError(context);
    }

    public static void handleApiFailure(Context context) {
        showError(context);
    }

    public static void handleRequestFailure(Context context) {
        showError(context);
    }

    public static void showFailure(Context context) {
        showError(context);
    }

    public static void showErrorDialog(Context context) {
        showError(context);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    // Network and device

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and therefore false; an active one must also report
        // connected.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** Click guard before a request: the network is up. */
    public static boolean canProceed(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAttached(Context context) {
        return context != null;
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Null capabilities (for example, no active network) give false; otherwise only the VPN
        // transport flag decides.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isVpnEnabled(Context context) {
        return isVpnActive(context);
    }

    public static boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks only whether the package exists; NameNotFoundException is the not-found
            // answer.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Dialog buttons

    /** The "App Exit" dialogs' Ok: closes the app. */
    public static void closeApp(Activity activity) {
        // Finishes this activity and the ones below it in the task that share its affinity.
        activity.finishAffinity();
    }

    public static void exitApp(Activity activity) {
        closeApp(activity);
    }

    public static void openSettings(Activity activity) {
        closeApp(activity);
    }

    /** A Retry button: starts the screen again. */
    public static void restartActivity(Activity activity) {
        // Rebuilds the activity through its lifecycle, as after a configuration change.
        activity.recreate();
    }

    // UI and formatting

    /** The chosen payment option gets the given background (border drawable or transparent). */
    public static void setBackground(Context context, int resId, ImageView view) {
        view.setBackgroundResource(resId);
    }

    public static void applyBackground(Context context, int resId, ImageView view) {
        setBackground(context, resId, view);
    }

    public static int dpToPx(Context context, float dp) {
        // Math.round on a float returns an int: 8 dp at density 2.75 gives 22.0 and then 22.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Rounds an amount to 2 decimals. */
    public static double roundOff(double value) {
        // Math.round rounds half up: 12.345 becomes 1234.5, then 1235, then 12.35. Binary
        // representation can shift values that sit near a half.
        return Math.round(value * 100.0) / 100.0;
    }

    public static double formatAmount(double value) {
        return roundOff(value);
    }

    /** A countdown's remaining time as HH:mm:ss. */
    public static String formatTime(long millis) {
        // Integer division drops leftover milliseconds, and hours do not wrap at 24: 90061000 ms
        // is 90061 s, which prints as "25:01:01".
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** A "HH:mm[:ss]" time of day as "hh:mm AM/PM". */
    public static String formatTime(String time) {
        // Only the time fields are replaced on today's date, which "hh:mm a" never prints: "13:05"
        // becomes "01:05 PM".
        Calendar calendar = Calendar.getInstance();
        setTimeOfDay(calendar, time);
        return new SimpleDateFormat("hh:mm a", Locale.US).format(calendar.getTime());
    }

    /**
     * Milliseconds until {@code time} ("HH:mm[:ss]") on {@code day} ("yyyy-MM-dd"), or until its next
     * occurrence when {@code day} is not a date; 0 once passed.
     */
    public static long getTimeLeftMillis(String day, String time) {
        Calendar target = Calendar.getInstance();
        // With a ParsePosition, parse returns null instead of throwing on a non-date, and that
        // null selects the next-occurrence branch. Only a leading date is read; anything after it
        // is ignored.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day, new ParsePosition(0));
        if (date != null)
            target.setTime(date);
        setTimeOfDay(target, time);
        // A passed time rolls over one day only when no date was given; a past date falls to the 0
        // from the max below.
        if (date == null && target.getTimeInMillis() < System.currentTimeMillis())
            target.add(Calendar.DAY_OF_MONTH, 1);
        // With time "18:00" and no date, at 17:30 the result is 1,800,000 ms; at 18:30 the target
        // moves to tomorrow, giving 84,600,000 ms on a day with no clock change.
        return Math.max(0, target.getTimeInMillis() - System.currentTimeMillis());
    }

    /** True when now lies between two "HH:mm[:ss]" times of day (the window may pass midnight). */
    public static boolean isWithinTime(String start, String end) {
        Calendar now = Calendar.getInstance();
        // Seconds since midnight, on the same scale as secondsOfDay.
        int current = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int from = secondsOfDay(start);
        int to = secondsOfDay(end);
        // When from > to the window crosses midnight. For "22:00"–"02:00" (79200 and 7200), 23:30
        // (84600) passes the first test and 01:00 (3600) the second. Both ends are inclusive, and
        // equal ends match only that one second.
        return from <= to ? current >= from && current <= to : current >= from || current <= to;
    }

    /** True when amount is a whole number from min to max, both included. */
    public static boolean isAmountInRange(String amount, int min, int max) {
        try {
            // parseInt rejects decimals such as "100.5", blanks, null and values beyond int range,
            // all as false; a leading "+" or "-" is accepted.
            int value = Integer.parseInt(amount);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isWithinTimeRange(String start, String end) {
        return isWithinTime(start, end);
    }

    private static int secondsOfDay(String time) {
        // "09:30" gives 34200 and "09:30:15" gives 34215. A string without a colon throws
        // ArrayIndexOutOfBoundsException, non-digits throw NumberFormatException and null throws
        // NullPointerException.
        String[] parts = time.trim().split(":");
        int seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
        return parts.length > 2 ? seconds + Integer.parseInt(parts[2]) : seconds;
    }

    private static void setTimeOfDay(Calendar calendar, String time) {
        int seconds = secondsOfDay(time);
        // Out-of-range hours roll into later days because Calendar is lenient by default: "25:00"
        // lands at 01:00 the next day.
        calendar.set(Calendar.HOUR_OF_DAY, seconds / 3600);
        calendar.set(Calendar.MINUTE, (seconds / 60) % 60);
        calendar.set(Calendar.SECOND, seconds % 60);
        // Clears the milliseconds that getInstance carried over, so the target sits exactly on its
        // second.
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
