/*
 * Handles a reply for ActivityWacGameProviderList with a decoder supplied by the caller. Both
 * paths dismiss the loader first. On failure, a shows the shared error. On a reply, b trims the
 * body, decrypts it, trims again and parses the text as a JSONObject.
 */
package app.handlers;

import com.pritador.project.os.ActivityWacGameProviderList;

import java.util.Objects;

import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class WacGameListJsonCallback implements d_2<String> {
    public final ActivityWacGameProviderList activity;
    /**
     * Supplied by the caller, so one decoder can be shared with other users.
     */
    public final AesCipher decoder;

    public WacGameListJsonCallback(ActivityWacGameProviderList activity,
                                   AesCipher decoder) {
        this.activity = activity;
        this.decoder = decoder;
    }

    @Override
    public void a(b_2<String> call, Throwable t) {

        activity.loader.dismiss();

        AppUtils.showError(activity);

    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {

        activity.loader.dismiss();

        if (response.a() && response.b != null) {

            try {

                // The body is trimmed before decryption as well, so surrounding whitespace in the
                // response never reaches decrypt.
                String h = decoder.decrypt(response.b.trim()).trim();

                Objects.requireNonNull(activity);

                try {

                    // Has its own try, so a JSON parse failure is printed separately from a
                    // decryption failure.
                    new JSONObject(h);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }
}
