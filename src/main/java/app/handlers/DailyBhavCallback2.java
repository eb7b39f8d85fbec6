/*
 * Turns the encrypted DailyBhav reply into a list on screen. It decrypts the body and parses it as
 * a JSON object. When Code is "200", each entry of data becomes a BhavResponse, and the list goes
 * into kingRecycler through a new BhavAdapter. Otherwise the server message is shown as a toast.
 * The method a closes the dialog and shows the app error.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritador.project.os.DailyBhav;
import com.pritador.project.os.pojo.BhavResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class DailyBhavCallback2 implements d_2<String> {
    public final DailyBhav dailyBhav;

    public DailyBhavCallback2(DailyBhav dailyBhav) {
        this.dailyBhav = dailyBhav;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        // The dialog closes before any check, so it closes on every outcome, including a null
        // body.
        dailyBhav.progressHelper.dismiss();
        try {
            if (!response.a()) {
                return;
            }
            String body = response.b;
            if (body == null) {
                return;
            }
            AesCipher decoder = new AesCipher();
            // The decrypted text must be a JSON object; a decrypt or parse failure goes to the
            // catch and leaves the screen as it was.
            JSONObject json = new JSONObject(decoder.decrypt(body).trim());
            ArrayList<BhavResponse> bhavList = new ArrayList<>();
            String code = json.optString("Code");
            // Code is compared as text; a missing key gives an empty string and leads to the toast
            // branch.
            if (code.equals("200")) {
                // getJSONArray throws when data is missing or is not an array, so the catch runs
                // instead of infoText being shown.
                JSONArray array = json.getJSONArray("data");
                for (int index = 0; index < array.length(); index++) {
                    BhavResponse item = new BhavResponse();
                    JSONObject entry = array.getJSONObject(index);
                    // game_name feeds the bhav text and game feeds the game text; a missing key
                    // becomes an empty string.
                    String bhav = entry.optString("game_name");
                    item.setBhav(bhav);
                    item.setGame(entry.optString("game"));
                    bhavList.add(item);
                }
                // An empty data array shows infoText instead, and the recycler keeps whatever
                // adapter it had before.
                if (!bhavList.isEmpty()) {
                    // A new layout manager and adapter are built on every non-empty reply and
                    // replace the previous ones.
                    dailyBhav.layoutManager = new LinearLayoutManager(dailyBhav);
                    LinearLayoutManager manager = dailyBhav.layoutManager;
                    // 1 is LinearLayoutManager's vertical orientation.
                    manager.setOrientation(1);
                    dailyBhav.kingRecycler.setLayoutManager(dailyBhav.layoutManager);
                    dailyBhav.bhavAdapter = new BhavAdapter(dailyBhav, bhavList);
                    dailyBhav.bhavAdapter.notifyDataSetChanged();
                    dailyBhav.kingRecycler.setAdapter(dailyBhav.bhavAdapter);
                    dailyBhav.infoText.setVisibility(View.GONE);
                } else {
                    dailyBhav.infoText.setVisibility(View.VISIBLE);
                }
            } else {
                // Any Code other than "200" shows the reply's message field as a short toast.
                Toast.makeText(dailyBhav, "" + json.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Malformed replies are only printed, leaving the dialog closed and no message shown.
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        dailyBhav.progressHelper.dismiss();
        AppUtils.showError(dailyBhav);
    }
}
