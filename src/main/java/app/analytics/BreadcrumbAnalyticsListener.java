/*
 * Receives analytics events and, once a logger has been set through a, turns each event's name and
 * Bundle parameters into JSON and passes it with a "$A$:" prefix to logger.a. Events that arrive
 * before a is called are dropped, because onEvent checks the field for null.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbAnalyticsListener implements AnalyticsEventListener, l7.b_2 {
    public l7.a_2 logger;

    @Override
    public void a(l7.a_2 logger) {
        this.logger = logger;
        j7.f_2.a.b("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onEvent(String name, Bundle parameters) {
        if (this.logger != null) {
            try {
                this.logger.a("$A$:" + eventToJson(name, parameters));
            } catch (JSONException e) {
                j7.f_2.a.f("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    /**
     * Builds an object with "name" and "parameters". For example, name "login" with key "method" =
     * "email" gives name "login" and parameters {"method":"email"}. A JSONException at any key
     * abandons the whole event.
     */
    public static String eventToJson(String name, Bundle parameters) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        Iterator i = parameters.keySet().iterator();

        while(i.hasNext()) {
            String key = (String)i.next();
            params.put(key, parameters.get(key));
        }

        json.put("name", name);
        json.put("parameters", params);
        return json.toString();
    }
}
