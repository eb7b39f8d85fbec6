// The start command (README "Start"): the app on a Robolectric phone against the backend stand-in. Host program, not the app.
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the app from its launcher in Robolectric (its host here), with the backend stand-in as its
 * server, and lets a user drive it from standard input (a script piped in works too; see
 * {@link Phone#HELP}). Robolectric sets up its Android sandbox for a JUnit request, so the phone
 * runs as the one "test" of {@link Session}.
 */
public final class Start {
    /** OkHttp's request log is the app's logcat, not the screen. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3");

    private Start() {
    }

    public static void main(String[] args) throws IOException {
        HTTP_LOG.setLevel(Level.WARNING);
        // the app's and Robolectric's logs (stderr) go to a file; the screen goes to stdout
        System.setErr(new PrintStream(new FileOutputStream("target/start.log"), true, StandardCharsets.UTF_8));
        // the phone's backend setting is made before the app starts: the app's socket, made once as
        // the process starts, then reaches the stand-in too (Device starts it on this port)
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("backend.url", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A screen as tall as a scrolled page: a list shows all its rows. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "h4000dp")
    public static class Session {
        @Test
        public void run() throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            PrintStream screen = System.out;
            // the app's own prints to stdout go to the log with the rest
            System.setOut(System.err);
            try {
                new Phone(in, screen, System.console() == null).run();
            } finally {
                System.setOut(screen);
            }
        }
    }
}
