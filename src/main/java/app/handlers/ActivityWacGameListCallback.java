/*
 * Turns the decrypted game-list reply into a two-column grid on an ActivityWacGameList screen. The
 * loading dialog is dismissed first. Each JSON array entry then becomes a GameItem, stamped with
 * the activity's date and appended to the activity's shared games list. Only when at least one
 * entry arrives is a BazarAdapter built over that list and wired to gameList with a 2-column
 * GridLayoutManager and a spacing decoration. A network failure shows the common error message.
 */
package app.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import app.games.BazarAdapter;
import app.models.GameItem;
import utils.AppUtils;

import com.pritador.project.os.ActivityWacGameList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityWacGameListCallback implements ApiCallback<String> {
    public final ActivityWacGameList list;
    /**
     * The cipher is supplied by the caller and is used to decrypt each response this callback
     * handles.
     */
    public final AesCipher decoder;

    public ActivityWacGameListCallback(ActivityWacGameList list, AesCipher decoder) {
        this.list = list;
        this.decoder = decoder;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        list.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                String data = decoder.decrypt(response.body).trim();
                // The body must decrypt to a JSON array; an object or unreadable text throws, is
                // only logged, and no grid is set up.
                JSONArray gamesArray = new JSONArray(data);
                if (gamesArray.length() > 0) {
                    int i;
                    for (i = 0; i < gamesArray.length(); i++) {
                        JSONObject gameObject = gamesArray.getJSONObject(i);
                        String id = gameObject.optString("id");
                        String name = gameObject.optString("name");
                        String type = gameObject.optString("type");
                        String image = gameObject.optString("image");
                        String parent = gameObject.optString("parent");
                        String provider = gameObject.optString("provider");
                        // optString yields the text "null" for a JSON null, so that value is
                        // mapped to an empty provider name.
                        provider = provider.equals("null") ? "" : provider;
                        final GameItem gameItem = new GameItem(id, name, type, provider, image, list.date, parent);
                        list.games.add(gameItem);
                    }
                    final BazarAdapter gameListAdapter = new BazarAdapter(list.games, list);
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(list, 2);
                    // 2 dp is converted to pixels for the screen density, e.g. 4 px at density
                    // 2.0, and is used as the gap between grid cells.
                    int spacingInPixels = AppUtils.dpToPx(list, 2);
                    list.gameList.addItemDecoration(new GridSpacingDecoration2(2, spacingInPixels, false, 0));
                    list.gameList.setLayoutManager(gridLayoutManager);
                    list.gameList.setAdapter(gameListAdapter);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        list.loadingDialog.dismiss();
        AppUtils.showError(list);
    }
}
