/*
 * Handles the reply to a game list request for ActivityWacGameProviderList, and dismisses
 * activity.loader first on both paths. On failure, a shows the shared error. On a reply, b takes a
 * body that passes response.a() and is non-null, decrypts and trims it, and hands it to
 * applyTableTimes.
 */
package app.handlers;

import com.pritador.project.os.ActivityWacGameProviderList;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class WacGameListCallback implements d_2<String> {
    public final ActivityWacGameProviderList activity;

    public WacGameListCallback(ActivityWacGameProviderList activity) {

        this.activity = activity;

    }

    @Override
    public void a(b_2<String> apiCall, Throwable t) {

        activity.loader.dismiss();

        AppUtils.showError(activity);
    }

    @Override
    public void b(b_2<String> apiCall, n_2<String> response) {

        activity.loader.dismiss();

        if (response.a() && response.b != null) {

            try {

                AesCipher decoder = new AesCipher();

                String h = decoder.decrypt(response.b).trim();

                ActivityWacGameProviderList.applyTableTimes(activity, h);

            } catch (Exception e) {

                // A decryption or applyTableTimes exception is only printed and is not reported to
                // the user.
                e.printStackTrace();

            }

        }

    }
}
