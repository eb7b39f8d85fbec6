/*
 * Lists slot providers for the slots lobby in a three-column grid through two chained requests.
 * onCreateView shows the loading dialog and queues mainMenuTabs with a SlotsMenuCallback.
 * loadSlotsMenu copies the menu entry with id 4 into selectedMenu; this is the same entry that
 * CasinoFragment leaves out of its grid. It then calls fetchSlotGames, which sends the lobby's
 * gameId and gameType encrypted through getProviders1. A usable reply is decrypted and passed to
 * populateSlotGames, which stamps each provider with the lobby's menu data.
 */
package com.pritador.project.os.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import f1.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.callbacks.SlotsMenuCallback;
import app.games.SlotsAdapter;
import app.handlers.AesCipher;
import app.handlers.GridSpacingDecoration;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.CasinoModel;
import com.pritador.project.os.pojo.SlotsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wb.b_2;
import wb.d_2;
import wb.n_2;

public class SlotsFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView loadingText;
    public LoadingDialog progressDialog;

    public ApiService apiService;

    /**
     * Mutated in place by loadSlotsMenu. fetchSlotGames reads it for the request body, and
     * populateSlotGames reads it for every SlotsModel.
     */
    public final CasinoModel selectedMenu = new CasinoModel();

    /**
     * Stops at the first entry with id 4. If none exists, fetchSlotGames still runs with
     * selectedMenu as freshly constructed. A JSONException anywhere in the array prevents the
     * provider request.
     */
    public static void loadSlotsMenu(SlotsFragment fragment, String data) {
        // Filer JSON Data to get the Slots Lobby
        try {

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                // Check for slots Lobby
                if (jsonItem.getInt("id") == 4) {
                    fragment.selectedMenu.setMenu(jsonItem.getString("menu"));
                    fragment.selectedMenu.setSubmenu(jsonItem.getString("submenu"));
                    fragment.selectedMenu.setGameId(jsonItem.getInt("gameId"));
                    fragment.selectedMenu.setGameType(jsonItem.getInt("gameType"));

                    break;
                }
            }

            // Request Selected Slots
            fragment.fetchSlotGames();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void populateSlotGames(SlotsFragment fragment, String data) {
        // Populate results
        try {
            ArrayList<SlotsModel> slotsModels = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                SlotsModel slotsModel = new SlotsModel();
                // Each provider inherits the lobby's menu, and the lobby's submenu is stored as
                // the model's game type. The provider_id, name and status keys are required, so
                // one missing key aborts the whole list.
                slotsModel.setMenu(fragment.selectedMenu.getMenu());
                slotsModel.setGameType(fragment.selectedMenu.getSubmenu());
                slotsModel.setProviderId(jsonItem.getString("provider_id"));
                slotsModel.setProviderName(jsonItem.getString("name"));

                // Filer deactivated slots
                if (jsonItem.getInt("status") == 1)
                    slotsModels.add(slotsModel);
            }

            // Example: providers with status 1, 0 and 1 give two tiles. With none active, the
            // loading text stays visible.
            SlotsAdapter slotsAdapter = new SlotsAdapter(fragment.i(), slotsModels);
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.i(), 3);
            fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(3, 5, true));
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(slotsAdapter);

            if (slotsModels.size() > 0)
                fragment.loadingText.setVisibility(View.GONE);
            else
                fragment.loadingText.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Request the list of slot providers
    public final void fetchSlotGames() {
        // The same AesCipher encrypts the {id, type} body and, captured by the callback, decrypts
        // the reply.
        try {
            progressDialog.dialog.show();

            AesCipher aesCipher = new AesCipher();

            // Construct Json Args to fetch slot providers
            JSONObject jsonRootObject = new JSONObject();
            jsonRootObject.put("id", selectedMenu.getGameId());
            jsonRootObject.put("type", selectedMenu.getGameType());

            apiService.getProviders1(aesCipher.encrypt(jsonRootObject.toString()).trim()).enqueue(new d_2<String>() {
                @Override
                public void a(b_2<String> call, Throwable t) {
                    // The dialog is closed and a generic error dialog is shown; the grid is left
                    // as it was.
                    progressDialog.dismissLoading();

                    // Show Dialog alert
                    AppUtils.showErrorDialog(i());
                }

                @Override
                public void b(b_2<String> call, n_2<String> response) {
                    progressDialog.dismissLoading();

                    // The reply is decrypted only when response.a() is true and response.b is
                    // non-null. Decryption or parsing errors are printed and swallowed.
                    if (response.a() && response.b != null) {
                        try {
                            populateSlotGames(SlotsFragment.this, aesCipher.decrypt(response.b).trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building or encrypting the body closes the dialog without sending
            // a request.
            progressDialog.dismissLoading();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.slots_fragment_layout, container, false);

        recyclerView = root.findViewById(R.id.rvSlots);
        loadingText = root.findViewById(R.id.tvSlotsLoading);

        // Loader
        progressDialog = new LoadingDialog(i());

        // Init Api
        apiService = ServiceLocator.getClient().create(ApiService.class);

        progressDialog.dialog.show();
        // Request Main Game Menu
        apiService.mainMenuTabs().enqueue(new SlotsMenuCallback(SlotsFragment.this));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
