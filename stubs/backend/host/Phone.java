// The start command's phone: runs the app's screens in Robolectric and lets a user drive them. Host program, not the app.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pritador.project.os.Device;
import com.pritador.project.os.GamePage;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.pritador.project.os.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import backend.DepositRoutes;
import backend.SupportRoutes;
import utils.AppUtils;

/**
 * A phone for the start command. It boots the app from its launcher (SplashScreen) against the
 * backend stand-in, plays the system's part (the activity stack, permission prompts, SMS delivery,
 * other apps' screens) and, after each command, lets the app run until it is at rest and prints
 * what the screen shows: the current screen's texts, fields and buttons, its dialogs, and the
 * toasts, SMS and system events on the way. Time passes while the app works, or with {@code wait}.
 */
final class Phone {
    static final String HELP = String.join("\n",
            "Commands:",
            "  tap <id or text>         tap a button, link, checkbox or dialog button (e.g. tap \"Sign in\", tap submitOtp)",
            "  type <id or hint> <text> type into a field (e.g. type username_edt ravi99; quote hints: type \"Password\" secret1)",
            "  back                     press the Back button",
            "  allow | deny             answer the system's permission prompt (allow in the settings page turns them on)",
            "  wait <seconds>           let time pass (e.g. for the OTP resend timer)",
            "  screen                   print the screen again",
            "  relaunch                 close the app's screens and open it again from the launcher (its data stays)",
            "  help                     this list",
            "  quit                     stop",
            "The outside parties (for the signed-in user):",
            "  approve                  the back office approves your pending deposit requests, crediting the wallet",
            "  bet <kind> <market> <game> <number> <amount>",
            "                           a game page places a bet (kind: regular, king, starline, casino, wac, exchange,",
            "                           lottery, instant-worli; e.g. bet regular Kalyan Jodi 45 100)",
            "  settle <bet id> win <winning> | lose | cancel",
            "                           the game page reports the bet's result",
            "  ring <name>              the support desk's executive calls you (a push, as Firebase hands it on)",
            "  push <title> <text>      a push message arrives",
            "  network off | on         the phone loses its connection, or gets it back",
            "A spinner lists its choices, and tap picks one; tap also opens a notification or one of its actions.");

    private final BufferedReader in;
    private final PrintStream out;
    private final boolean echo;
    private Application app;
    private Device device;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Queue<String[]> smsSent = new ConcurrentLinkedQueue<>();
    private final List<Object[]> smsDue = new ArrayList<>();
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    private final Map<View, Boolean> snackbarsSeen = new java.util.WeakHashMap<>();
    private final Map<String, Integer> denials = new HashMap<>();
    private ShadowActivity.PermissionsRequest pending;
    private Activity pendingFrom;
    private boolean inSettings;
    private int toastsSeen;
    private List<Notification> notifications = new ArrayList<>();
    private NetworkInfo connection;
    private long lastEvent;
    private Activity shownActivity;
    private List<String> shown;

    Phone(BufferedReader in, PrintStream out, boolean echo) {
        this.in = in;
        this.out = out;
        this.echo = echo;
    }

    void run() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        device = Device.start(false);
        device.backend.onSms((mobile, text) -> smsSent.add(new String[]{mobile, text, backend.State.SMS_SENDER}));
        backend.WithdrawRoutes.onAadhaarSms(device.backend, (mobile, text) -> smsSent.add(new String[]{mobile, text, backend.WithdrawRoutes.AADHAAR_SMS_SENDER}));
        out.println(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + " on a Robolectric phone (ANDROID_ID " + Device.ANDROID_ID + ", in Mumbai), backend stand-in at "
                + device.backend.url());
        out.println(HELP);
        try {
            start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreen.class));
            settle();
            show();
            while (!stack.isEmpty()) {
                out.print("> ");
                out.flush();
                String line = in.readLine();
                if (line == null)
                    break;
                line = line.trim();
                if (echo)
                    out.println(line);
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                if (line.equals("quit") || line.equals("exit"))
                    break;
                try {
                    if (!command(line))
                        continue;
                } catch (RuntimeException | AssertionError e) {
                    out.println("! " + e.getMessage());
                }
                settle();
                show();
            }
            if (stack.isEmpty())
                out.println("[the app closed]");
        } finally {
            device.stop();
        }
    }

    // --- commands ---

    /** Runs one command; false when there is nothing new to show. */
    private boolean command(String line) {
        List<String> words = words(line);
        String verb = words.get(0);
        switch (verb) {
            case "help":
                out.println(HELP);
                return false;
            case "screen":
                shown = null;
                return true;
            case "back":
                back();
                return true;
            case "relaunch":
                while (!stack.isEmpty())
                    remove(top());
                start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreen.class));
                return true;
            case "allow":
            case "deny":
                answer(verb.equals("allow"));
                return true;
            case "wait":
                int seconds = words.size() > 1 ? Integer.parseInt(words.get(1)) : 1;
                for (int i = 0; i < seconds * 10; i++)
                    step(Duration.ofMillis(100));
                return true;
            case "approve":
                out.println("[back office] deposits approved: " + DepositRoutes.approveDeposits(device.backend, user()));
                return true;
            case "bet":
                need(words, 6, "bet <kind> <market> <game> <number> <amount>");
                String bet = GamePage.bet(device, words.get(1), words.get(2), words.get(3), "", words.get(4), words.get(5));
                out.println("[game page] bet " + bet + " placed; balance " + device.backend.wallet(user()));
                return true;
            case "settle":
                need(words, 3, "settle <bet id> win <winning> | lose | cancel");
                GamePage.settle(device, words.get(1), words.get(2), words.size() > 3 ? words.get(3) : "0", "0");
                out.println("[game page] bet " + words.get(1) + " settled: " + words.get(2) + "; balance " + device.backend.wallet(user()));
                return true;
            case "ring":
                need(words, 2, "ring <name>");
                String executive = AppUtils.getPrefs(app).getString("sp_employee_id", null);
                Device.receivePush(SupportRoutes.ring(device.backend, user(), executive, String.join(" ", words.subList(1, words.size()))).data);
                return true;
            case "push":
                need(words, 3, "push <title> <text>");
                Device.receivePush(Map.of("title", words.get(1), "body", String.join(" ", words.subList(2, words.size()))));
                return true;
            case "network":
                need(words, 2, "network off | on");
                ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
                if (connection == null)
                    connection = connectivity.getActiveNetworkInfo();
                boolean on = words.get(1).equals("on");
                shadowOf(connectivity).setActiveNetworkInfo(on ? connection : null);
                out.println("[system] the phone " + (on ? "is connected again" : "lost its connection"));
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
                return true;
            case "tap":
                need(words, 2, "tap <id or text>");
                String name = String.join(" ", words.subList(1, words.size()));
                View target;
                try {
                    target = find(name, false);
                } catch (IllegalArgumentException e) {
                    if (!choose(name) && !openNotification(name))
                        throw e;
                    return true;
                }
                if (!target.isEnabled())
                    throw new IllegalStateException("that is not enabled right now");
                tap(target);
                return true;
            case "type":
                need(words, 3, "type <id or hint> <text>");
                View field = find(words.get(1), true);
                if (!(field instanceof EditText))
                    throw new IllegalStateException(words.get(1) + " is not a field");
                if (!field.isEnabled())
                    throw new IllegalStateException("that field is locked");
                field.requestFocus();
                ((EditText) field).setText(String.join(" ", words.subList(2, words.size())));
                ((EditText) field).setSelection(((EditText) field).length());
                return true;
            default:
                throw new IllegalArgumentException("unknown command (type help)");
        }
    }

    /** The signed-in user's dp_id, as the app keeps it. */
    private String user() {
        String dpId = AppUtils.getPrefs(app).getString("sp_emp_id", null);
        if (dpId == null)
            throw new IllegalStateException("no one is signed in");
        return dpId;
    }

    /** Picks a spinner's choice on the screen (or its top dialog) that reads name. */
    private boolean choose(String name) {
        Dialog dialog = topDialog();
        for (View root : dialog != null ? List.of(dialog.getWindow().getDecorView()) : List.of(top().get().getWindow().getDecorView())) {
            List<Spinner> spinners = new ArrayList<>();
            spinners(root, spinners);
            for (Spinner spinner : spinners)
                for (int i = 0; i < spinner.getCount(); i++)
                    if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(name)) {
                        spinner.setSelection(i);
                        return true;
                    }
        }
        return false;
    }

    private static void spinners(View v, List<Spinner> found) {
        if (v instanceof Spinner && v.getVisibility() == View.VISIBLE)
            found.add((Spinner) v);
        else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                spinners(((ViewGroup) v).getChildAt(i), found);
    }

    /** Taps the notification whose title reads name, or its action that reads name. */
    private boolean openNotification(String name) {
        for (Notification n : notifications) {
            try {
                if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).equalsIgnoreCase(name)) {
                    // Sending the content intent leaves the notification posted. Android's system
                    // UI would also remove a notification marked auto-cancel when it is tapped, so
                    // here it stays listed until the app cancels it.
                    n.contentIntent.send();
                    return true;
                }
                for (Notification.Action action : actions(n))
                    if (String.valueOf(action.title).equalsIgnoreCase(name)) {
                        action.actionIntent.send();
                        return true;
                    }
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException("that notification is gone");
            }
        }
        return false;
    }

    private static Notification.Action[] actions(Notification n) {
        return n.actions == null ? new Notification.Action[0] : n.actions;
    }

    private static void need(List<String> words, int n, String usage) {
        if (words.size() < n)
            throw new IllegalArgumentException("usage: " + usage);
    }

    /** Words of a command line; "double quotes" keep spaces. */
    static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (c == ' ' && !quoted) {
                if (any)
                    words.add(word.toString());
                word.setLength(0);
                any = false;
            } else {
                word.append(c);
                any = true;
            }
        }
        if (any)
            words.add(word.toString());
        return words;
    }

    private void back() {
        if (inSettings) {
            inSettings = false;
            out.println("[system] back from the settings page");
            return;
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        top().get().onBackPressed();
    }

    /** The user's answer to the system's permission prompt (or, in the settings page, its switches). */
    private void answer(boolean allow) {
        if (inSettings && allow) {
            // The settings page turns on every permission in SplashScreen.appPermissions() at once
            // and forgets all refusals, where Android's settings page switches each permission
            // separately.
            shadowOf(app).grantPermissions(SplashScreen.appPermissions());
            denials.clear();
            out.println("[system] settings: all the app's permissions turned on");
        }
        if (pending == null) {
            if (!inSettings)
                throw new IllegalStateException("no permission prompt is showing");
            return;
        }
        String[] permissions = pending.requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (allow) {
                shadowOf(app).grantPermissions(permissions[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                int n = denials.merge(permissions[i], 1, Integer::sum);
                // Android asks twice; after a second refusal it no longer asks, and the app can
                // tell (no rationale)
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], n < 2);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        ShadowActivity.PermissionsRequest request = pending;
        pending = null;
        dispatch(pendingFrom, request, results);
    }

    /** The system's answer to a permission request, delivered as Android delivers it. */
    private static void dispatch(Activity activity, ShadowActivity.PermissionsRequest request, int[] results) {
        Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    // --- the system's part ---

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> screen = null;
        // Only an explicit component naming one of this app's activity classes opens a screen
        // here. Android would also resolve an implicit intent against the intent filters of the
        // app's own activities, but here any such intent goes to other() and is only printed.
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                Class<?> c = Class.forName(component.getClassName(), true, app.getClassLoader());
                if (Activity.class.isAssignableFrom(c))
                    screen = (Class<? extends Activity>) c;
            } catch (ClassNotFoundException e) {
                screen = null;
            }
        }
        if (screen == null) {
            other(intent);
            return;
        }
        // Launch flags other than CLEAR_TASK and CLEAR_TOP are ignored, and so are launch modes
        // declared in the manifest. With CLEAR_TOP the matching activity is destroyed and a new
        // one is built even when SINGLE_TOP is also set, whereas Android would keep that instance
        // and hand it the intent through onNewIntent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty())
                remove(top());
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == screen) {
                    while (stack.size() > i)
                        remove(top());
                    break;
                }
            }
        }
        ActivityController<? extends Activity> below = top();
        if (below != null)
            below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        stack.add(controller);
        if (below != null)
            below.stop();
        inSettings = false; // the app's new screen opens above the settings page
        out.println("-> " + screen.getSimpleName());
        event();
    }

    private void remove(ActivityController<? extends Activity> controller) {
        boolean wasTop = controller == top();
        stack.remove(controller);
        if (wasTop) {
            controller.pause();
            controller.stop();
        }
        controller.destroy();
        if (wasTop && top() != null)
            top().restart().resume();
        event();
    }

    /** Another app's screen, or the system's: said, not shown. */
    private void other(Intent intent) {
        // Unlike Android, the app's top activity stays resumed while another app's or the system's
        // screen is said to open: it is not paused or stopped. Coming back from the settings page
        // with back calls no onRestart or onResume either, so work the app does on resume (such as
        // rechecking permissions) does not run.
        String what;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
            return; // the permission prompt: see prompt()
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
            inSettings = true;
            what = "the app's settings page opens (type allow to turn its permissions on, back to return)";
        } else if ("application/vnd.android.package-archive".equals(intent.getType())) {
            what = "the package installer opens " + intent.getData() + " to install the update";
        } else if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            what = "the home screen";
        } else {
            what = "opens " + (intent.getData() != null ? intent.getData() : intent.getAction())
                    + (intent.getPackage() != null ? " in " + intent.getPackage() : "");
        }
        out.println("[system] " + what);
        event();
    }

    /** Lets the app run for a moment: main looper and clock, then the system's part. */
    private void step(Duration time) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            shadowOf(Looper.getMainLooper()).idleFor(time);
            if (!stack.isEmpty())
                Device.frame(top().get());
        } catch (RuntimeException e) {
            out.println("! the app failed: " + e);
            event();
        }
        system();
    }

    private void system() {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity())
            start(i);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).get().isFinishing())
                remove(stack.get(i));
        }
        if (stack.isEmpty())
            return;
        Activity activity = top().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && !answered.containsKey(request)) {
            answered.put(request, true);
            prompt(activity, request);
        }
        for (String[] sms; (sms = smsSent.poll()) != null; )
            smsDue.add(new Object[]{SystemClock.uptimeMillis() + 1000, sms});
        for (Object[] due : new ArrayList<>(smsDue)) {
            if ((long) due[0] <= SystemClock.uptimeMillis()) {
                smsDue.remove(due);
                String[] sms = (String[]) due[1];
                out.println("[SMS to " + sms[0] + " from " + sms[2] + "] " + sms[1]);
                if (app.checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED)
                    Device.receiveSms(sms[2], sms[1]);
                event();
            }
        }
        snackbars(top().get().getWindow().getDecorView());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification n : posted)
            if (!notifications.contains(n)) {
                List<String> actions = new ArrayList<>();
                for (Notification.Action action : actions(n))
                    actions.add(String.valueOf(action.title));
                CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + (text == null ? "" : ": " + text)
                        + (actions.isEmpty() ? "  (tap)" : "  (tap, or " + String.join(" | ", actions) + ")"));
                event();
            }
        for (Notification n : notifications)
            if (!posted.contains(n)) {
                out.println("[notification gone] " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
                event();
            }
        notifications = posted;
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
            event();
        }
    }

    /** A Snackbar is a passing message, like a toast: said once when it shows. */
    private void snackbars(View v) {
        if (v instanceof SnackbarContentLayout) {
            if (snackbarsSeen.put(v, true) == null) {
                out.println("[snackbar] " + ((SnackbarContentLayout) v).getMessageView().getText());
                event();
            }
            return;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                snackbars(((ViewGroup) v).getChildAt(i));
    }

    private void prompt(Activity activity, ShadowActivity.PermissionsRequest request) {
        boolean granted = true;
        boolean refused = true;
        for (String p : request.requestedPermissions) {
            granted &= app.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            refused &= denials.getOrDefault(p, 0) >= 2;
        }
        if (granted || refused) {
            // nothing to ask: Android answers at once
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            dispatch(activity, request, results);
            return;
        }
        pending = request;
        pendingFrom = activity;
        List<String> names = new ArrayList<>();
        for (String p : request.requestedPermissions)
            names.add(p.substring(p.lastIndexOf('.') + 1));
        out.println("[system] Allow " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + " to use " + String.join(", ", names) + "?  (allow / deny)");
        event();
    }

    private void event() {
        lastEvent = SystemClock.uptimeMillis();
    }

    /**
     * Lets the app run until it is at rest: no request to the stand-in in flight or recently made,
     * and two seconds of the app's time without a new screen, dialog, toast or SMS.
     */
    private void settle() {
        long end = System.currentTimeMillis() + 20_000;
        int calls = -1;
        long quietSince = System.currentTimeMillis();
        event();
        while (System.currentTimeMillis() < end) {
            step(Duration.ofMillis(50));
            int now = device.backend.calls().size();
            if (now != calls || device.backend.inFlight() > 0) {
                calls = now;
                quietSince = System.currentTimeMillis();
                event();
            }
            if (pending != null || stack.isEmpty())
                return;
            if (System.currentTimeMillis() - quietSince > 300 && SystemClock.uptimeMillis() - lastEvent > 2000 && smsDue.isEmpty())
                return;
        }
    }

    // --- what the screen shows ---

    /**
     * Prints the screen: all of it when it is another screen than the last printed (or on
     * {@code screen}), else the lines that changed.
     */
    private void show() {
        if (stack.isEmpty())
            return;
        Activity activity = top().get();
        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), activity, screen, "  ");
        for (Dialog dialog : dialogs()) {
            StringBuilder d = new StringBuilder();
            describe(dialog.getWindow().getDecorView(), activity, d, "  | ");
            if (dialog.findViewById(com.pritador.game.superbook.R.id.custom_loading_imageView) != null)
                screen.append("  (loading...)\n");
            else if (d.length() > 0)
                screen.append("  +-- dialog\n").append(d).append("  +--\n");
        }
        if (pending != null)
            screen.append("  [system prompt: allow / deny]\n");
        List<String> lines = new ArrayList<>(java.util.Arrays.asList(screen.toString().split("\n")));
        String name = activity.getClass().getSimpleName();
        if (activity != shownActivity || shown == null) {
            out.println("== " + name + " ==");
            lines.forEach(out::println);
        } else {
            List<String> changed = new ArrayList<>(lines);
            for (String line : shown)
                changed.remove(line);
            List<String> gone = new ArrayList<>(shown);
            for (String line : lines)
                gone.remove(line);
            out.println("== " + name + (changed.isEmpty() && gone.isEmpty() ? " (no change; screen prints it all) ==" : " (changed) =="));
            changed.forEach(out::println);
            if (changed.isEmpty() && !gone.isEmpty())
                out.println("  (closed: " + gone.size() + " line" + (gone.size() == 1 ? "" : "s") + ")");
        }
        shownActivity = activity;
        shown = lines;
    }

    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        if (stack.isEmpty())
            return showing;
        Activity activity = top().get();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == activity)
                showing.add(dialog);
        }
        return showing;
    }

    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : dialogs())
            if (dialog.findViewById(com.pritador.game.superbook.R.id.custom_loading_imageView) == null)
                top = dialog;
        return top;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void describe(View v, Activity activity, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        String id = idName(activity, v);
        String tag = id != null ? "[" + id + "] " : "";
        if (v instanceof EditText) {
            EditText field = (EditText) v;
            boolean secret = (field.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
            String text = String.valueOf(field.getText());
            out.append(indent).append(tag).append(field.getHint() != null ? field.getHint() + ": " : "field: ")
                    .append(text.isEmpty() ? "____" : secret ? "*".repeat(text.length()) : text)
                    .append(field.isEnabled() ? "" : "  (locked)")
                    .append(field.getError() != null ? "  ! " + field.getError() : "").append('\n');
            return;
        }
        if (v instanceof CompoundButton) {
            out.append(indent).append(tag).append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ")
                    .append(((CompoundButton) v).getText()).append('\n');
            return;
        }
        if (v instanceof Button) {
            out.append(indent).append(tag).append("( ").append(((Button) v).getText()).append(" )")
                    .append(v.isEnabled() ? "" : "  (disabled)").append('\n');
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0)
                out.append(indent).append(tag).append(text).append(tappable(v) ? "  (tap)" : "").append('\n');
            return;
        }
        if (v instanceof ImageView) {
            if (clickable(v)) {
                CharSequence label = v.getContentDescription();
                out.append(indent).append(tag.isEmpty() ? "[" + label + "] " : tag)
                        .append(tag.isEmpty() || label == null ? "(image, tap)" : "(image \"" + label + "\", tap)")
                        .append(v.isEnabled() ? "" : "  (disabled)").append('\n');
            } else if (id != null && !id.equals("custom_loading_imageView")) {
                out.append(indent).append(tag).append("(picture)").append('\n');
            }
            return;
        }
        if (v instanceof WebView) {
            out.append(indent).append(tag).append("(web page ").append(((WebView) v).getUrl()).append(")\n");
            return;
        }
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            out.append(indent).append(tag).append("page ").append(pager.getCurrentItem() + 1).append(" of ").append(count).append('\n');
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (!Device.offPage(page))
                    describe(page, activity, out, indent + "  ");
            }
            return;
        }
        if (v instanceof Spinner) {
            Spinner spinner = (Spinner) v;
            List<String> choices = new ArrayList<>();
            for (int i = 0; i < spinner.getCount(); i++)
                choices.add(String.valueOf(spinner.getItemAtPosition(i)));
            out.append(indent).append(tag).append(spinner.getSelectedItem()).append("  (choices: ")
                    .append(String.join(" | ", choices)).append(")\n");
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                describe(((ViewGroup) v).getChildAt(i), activity, out, indent);
        }
    }

    private static String idName(Activity activity, View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000)
            return null;
        try {
            return activity.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean clickable(View v) {
        return v.isClickable() || v.hasOnClickListeners();
    }

    /**
     * The view a finger on v reaches: v, the nearest clickable parent, or the list row v is in; null
     * if none (a scroll container that only takes touches, like a drawer's, is no target).
     */
    private static View tapTarget(View v) {
        for (View at = v; at != null && !(at instanceof ScrollView); at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (clickable(at) || at.getParent() instanceof AdapterView && !(at.getParent() instanceof Spinner))
                return at;
        }
        return null;
    }

    private static boolean tappable(View v) {
        return tapTarget(v) != null;
    }

    /** A tap on v: a list row is the list's item click, otherwise the click of what tapTarget reaches. */
    private static void tap(View v) {
        View at = tapTarget(v);
        if (at == null) {
            v.performClick();
        } else if (!clickable(at) && at.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) at.getParent();
            int position = list.getPositionForView(at);
            list.performItemClick(at, position, list.getItemIdAtPosition(position));
        } else {
            at.performClick();
        }
    }

    /** The view a command names, in the top dialog first, then on the screen. */
    private View find(String name, boolean field) {
        Activity activity = top().get();
        Dialog dialog = topDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null)
            roots.add(dialog.getWindow().getDecorView());
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            collect(root, activity, name, found, true);
            if (found.isEmpty())
                collect(root, activity, name, found, false);
            for (View v : found)
                if (field ? v instanceof EditText : tappable(v))
                    return v;
            if (!found.isEmpty())
                return found.get(0);
        }
        throw new IllegalArgumentException("nothing called \"" + name + "\" on this screen");
    }

    private static void collect(View v, Activity activity, String name, List<View> found, boolean exact) {
        if (v.getVisibility() != View.VISIBLE || Device.offPage(v))
            return;
        List<String> labels = new ArrayList<>();
        labels.add(idName(activity, v));
        labels.add(v.getContentDescription() == null ? null : v.getContentDescription().toString());
        if (v instanceof TextView) {
            labels.add(String.valueOf(((TextView) v).getText()));
            labels.add(((TextView) v).getHint() == null ? null : ((TextView) v).getHint().toString());
        }
        for (String label : labels) {
            if (label != null && (exact ? label.equalsIgnoreCase(name) : label.toLowerCase().contains(name.toLowerCase()))) {
                found.add(v);
                break;
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), activity, name, found, exact);
    }
}
