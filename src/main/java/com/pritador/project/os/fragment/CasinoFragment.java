/*
 * Builds the casino game menu. onCreateView inflates the layout, shows the loading dialog and
 * queues the ssgSelection request with a CasinoMenuCallback bound to this fragment.
 * populateCasinoGames is the static entry point that turns a JSON reply into CasinoModel entries,
 * keeps the active ones and installs a fresh adapter on a three-column grid.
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
import app.callbacks.CasinoMenuCallback;
import app.games.CasinoMenuAdapter;
import app.handlers.GridSpacingDecoration;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.CasinoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasinoFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView loadingText;
    public LoadingDialog progressDialog;

    public ApiService apiService;

    /**
     * Passed straight into CasinoMenuAdapter. As a field it starts false and nothing here sets it,
     * so a caller must assign it before populateCasinoGames runs for it to have any effect.
     */
    public boolean showAllItems;

    /**
     * Expects a JSON object whose data array holds items with id, menu, submenu, gameId, gameType
     * and status. A missing or mistyped key throws JSONException, which is only printed, so the
     * grid and the loading text stay as they were.
     */
    public static void populateCasinoGames(CasinoFragment fragment, String data) {
        try {
            ArrayList<CasinoModel> casinoModels = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                CasinoModel casinoModel = new CasinoModel();

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                // Every field is read before the filter below, so even an item that will be
                // dropped aborts the whole parse if one of its keys is missing.
                casinoModel.setId(jsonItem.getInt("id"));
                casinoModel.setMenu(jsonItem.getString("menu"));
                casinoModel.setSubmenu(jsonItem.getString("submenu"));
                casinoModel.setGameId(jsonItem.getInt("gameId"));
                casinoModel.setGameType(jsonItem.getInt("gameType"));

                // Filter out Slots because it has a separate page
                if (jsonItem.getInt("status") == 1 && !(jsonItem.getInt("id") == 4))
                    casinoModels.add(casinoModel);
            }

            CasinoMenuAdapter casinoMenuAdapter = new CasinoMenuAdapter(fragment.i(), casinoModels, fragment.showAllItems);
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.i(),3);
            fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(3, 5, true));
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(casinoMenuAdapter);

            // Example: items {id 2, status 1}, {id 4, status 1} and {id 5, status 0} leave one
            // entry, so the text is hidden. If every item is filtered out, the text stays visible.
            if (casinoModels.size() > 0)
                fragment.loadingText.setVisibility(View.GONE);
            else
                fragment.loadingText.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.casino_fragment_layout, container, false);

        recyclerView = root.findViewById(R.id.rvCasino);
        loadingText = root.findViewById(R.id.tvCasinoLoading);

        // Loader
        progressDialog = new LoadingDialog(i());

        // Init Api
        apiService = ServiceLocator.getClient().create(ApiService.class);

        progressDialog.dialog.show();

        // Request Casino Games Selection
        apiService.ssgSelection().enqueue(new CasinoMenuCallback(CasinoFragment.this));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
