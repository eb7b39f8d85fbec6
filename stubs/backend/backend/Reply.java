// Backend stand-in: what a route sends back. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import app.handlers.AesCipher;

/**
 * A reply in one of the shapes the app's callers read:
 * encrypted JSON or text (bare base64, no trailing newline) where the caller decrypts, plain JSON
 * where Gson parses the body itself (login, signup, resend-otp), or a bare HTTP status.
 */
public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static String json(JsonElement element) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(element);
    }

    /** The JSON text encrypted whole with the app's AesCipher (R1, R2). */
    public static Reply encrypted(JsonElement element) {
        return encryptedText(json(element));
    }

    /** Any text encrypted whole (R3: HTML, a URL). */
    public static Reply encryptedText(String text) {
        try {
            String base64 = new AesCipher().encrypt(text);
            return new Reply(200, "text/plain; charset=utf-8", base64.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("AesCipher failed", e);
        }
    }

    /** Plain JSON, for the replies the app parses with Gson (R4). */
    public static Reply plain(JsonElement element) {
        return new Reply(200, "application/json; charset=utf-8", json(element).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Raw bytes, e.g. an image the stand-in serves. */
    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** An HTTP status with no body: the app's callers close their loader and do nothing. */
    public static Reply status(int status) {
        return new Reply(status, "text/plain; charset=utf-8", new byte[0]);
    }
}
