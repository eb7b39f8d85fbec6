/*
 * Handles the DailyBhav list request. On b it dismisses the progress helper, decrypts the body,
 * parses it as JSON and, when Code is "200", builds BhavResponse items from the data array into a
 * vertical list on the DailyBhav screen. Any other Code toasts the server's message instead. On a
 * it dismisses the helper and shows a generic error.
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

public class DailyBhavResponseHandler implements d_2<String> {
    public final DailyBhav bhavFragment;

    public DailyBhavResponseHandler(DailyBhav bhavFragment) {
        this.bhavFragment = bhavFragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        try {
            bhavFragment.progressHelper.dismiss();
            // Nothing is parsed unless response.a() is true and response.b is non-null, so in
            // either of those cases only the helper is dismissed.
            if (response.a() && response.b != null) {
                AesCipher aesCipher = new AesCipher();
                String decrypted = aesCipher.decrypt(response.b).trim();
                JSONObject jsonObject = new JSONObject(decrypted);
                ArrayList<BhavResponse> items = new ArrayList<>();
                // Code is read with optString, so a numeric 200 and the string "200" both match,
                // while a missing Code reads as an empty string and goes to the toast branch.
                if (jsonObject.optString("Code").equals("200")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        BhavResponse item = new BhavResponse();
                        JSONObject object = data.getJSONObject(i);
                        // game_name is stored through setBhav and game through setGame; a missing
                        // key gives an empty string rather than null.
                        item.setBhav(object.optString("game_name"));
                        item.setGame(object.optString("game"));
                        items.add(item);
                    }
                    // An empty data array only shows infoText and leaves any adapter set earlier
                    // on starlineRecycler in place.
                    if (items.size() > 0) {
                        bhavFragment.layoutManager = new LinearLayoutManager(bhavFragment);
                        // 1 is LinearLayoutManager.VERTICAL.
                        bhavFragment.layoutManager.setOrientation(1);
                        bhavFragment.starlineRecycler.setLayoutManager(bhavFragment.layoutManager);
                        bhavFragment.bhavAdapter = new BhavAdapter(bhavFragment, items);
                        bhavFragment.bhavAdapter.notifyDataSetChanged();
                        bhavFragment.starlineRecycler.setAdapter(bhavFragment.bhavAdapter);
                        bhavFragment.infoText.setVisibility(View.GONE);
                    } else {
                        bhavFragment.infoText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // optString returns an empty string for a missing message, so the toast is
                    // then blank.
                    Toast.makeText(bhavFragment, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        bhavFragment.progressHelper.dismiss();
        AppUtils.showError(bhavFragment);
    }
}
