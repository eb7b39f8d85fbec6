// Backend stand-in: one decrypted request. Not the real backend; for the tests and the start command.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;

import app.handlers.AesCipher;

/**
 * A request as the route sees it: the endpoint name, the headers, and the body already decoded
 * the way the app sends it.
 */
public final class Request {
    /** How the app sends an endpoint's body. */
    public enum Body {
        /** Pattern E: the raw body is the base64 of the AES-encrypted JSON text. */
        ENC,
        /** Pattern V (login): a plain JSON object whose values are each AES-encrypted. */
        FIELDS,
        /** Pattern R: plain JSON (a Gson-serialized object). */
        PLAIN,
        /** GET: no body. */
        NONE
    }

    public final Backend backend;
    public final State state;
    public final String name;
    public final String method;
    public final String rawBody;
    public final JsonObject json;
    /** The top-level array when a body is a JSON array; null otherwise. */
    public final JsonElement element;
    private final Map<String, String> headers;

    Request(Backend backend, String name, String method, Map<String, String> headers, String rawBody, Body body) {
        this.backend = backend;
        this.state = backend.state;
        this.name = name;
        this.method = method;
        this.headers = headers;
        this.rawBody = rawBody;
        this.element = decode(rawBody, body);
        this.json = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static JsonElement decode(String raw, Body body) {
        String text = raw == null ? "" : raw.trim();
        if (text.isEmpty())
            return new JsonObject();
        AesCipher cipher = new AesCipher();
        switch (body) {
            case ENC:
                try {
                    return JsonParser.parseString(cipher.decrypt(text));
                } catch (Exception e) {
                    throw new IllegalArgumentException("body is not AES(JSON): " + abbreviate(text), e);
                }
            case FIELDS: {
                JsonObject in = JsonParser.parseString(text).getAsJsonObject();
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        try {
                            out.addProperty(e.getKey(), cipher.decrypt(v.getAsString()));
                        } catch (Exception ex) {
                            throw new IllegalArgumentException("field " + e.getKey() + " is not AES text", ex);
                        }
                    } else {
                        out.add(e.getKey(), v);
                    }
                }
                return out;
            }
            case PLAIN:
                return JsonParser.parseString(text);
            default:
                return new JsonObject();
        }
    }

    static String abbreviate(String s) {
        return s.length() > 80 ? s.substring(0, 80) + "..." : s;
    }

    /** The body's value for key as text; "" when missing or null. */
    public String str(String key) {
        JsonElement v = json.get(key);
        if (v == null || v.isJsonNull())
            return "";
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public boolean has(String key) {
        JsonElement v = json.get(key);
        return v != null && !v.isJsonNull();
    }

    /** A header's value (names are case-insensitive), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The Authorization header without a "Bearer " prefix; null when absent. */
    public String bearer() {
        String auth = header("Authorization");
        if (auth == null)
            return null;
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7))
            auth = auth.substring(7).trim();
        return auth.isEmpty() ? null : auth;
    }

    /**
     * The user a request is about: its dp_id (any spelling the app uses), else the owner of its
     * bearer token. Null when neither names a user.
     */
    public User user() {
        for (String key : new String[]{"dp_id", "DP_id", "dpId"}) {
            if (has(key)) {
                User u = state.userById(str(key));
                if (u != null)
                    return u;
            }
        }
        return state.userByToken(bearer());
    }

    /**
     * The macid the replies echo: the one the user sent at login (kept with the session), else the
     * request's own macid, else "".
     */
    public String macid() {
        User u = user();
        if (u != null && u.session != null)
            return u.session.macid;
        return str("macid");
    }

    /** {Code:200, code:200, message, macid}: the common head of an encrypted reply. */
    public JsonObject ok(String message) {
        return head(200, message);
    }

    /** {Code, code, message, macid} with the given status code. */
    public JsonObject head(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("macid", macid());
        return o;
    }
}
