/*
 * Lists active sports in a two-column grid. onCreateView shows the loading dialog and queues
 * sportsBets with a SportsMenuCallback bound to this fragment. populateSportsGames turns a JSON
 * reply into SportsModel entries that hold only the menu name, then installs a fresh
 * SportsAdapter2.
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
import app.callbacks.SportsMenuCallback;
import app.games.SportsAdapter2;
import app.handlers.GridSpacingDecoration;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.SportsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView loadingText;
    public LoadingDialog progressDialog;

    public ApiService apiService;

    /**
     * Expects a data array whose items carry menu and status. A missing key throws JSONException,
     * which is printed, leaving the grid and the loading text as they were.
     */
    public static void populateSportsGames(SportsFragment fragment, String data) {
        // List Of Sports Games
        try {
            ArrayList<SportsModel> sportsModels = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SportsModel sportsModel = new SportsModel();

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                sportsModel.setMenu(jsonItem.getString("menu"));
                // Only status 1 keeps an item. For example, menus X (status 1) and Y (status 2)
                // give a single tile, and the status key must be present even for items that are
                // dropped.
                if (jsonItem.getInt("status") == 1)
                    sportsModels.add(sportsModel);
            }

            // SattaFragment also builds SportsModel entries, but this grid uses SportsAdapter2
            // with two columns and passes it no RecyclerView.
            SportsAdapter2 sportsAdapter = new SportsAdapter2(fragment.i(), sportsModels);
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.i(), 2);
            fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(2, 5, true));
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(sportsAdapter);

            // The loading text is hidden as soon as one sport is active.
            if (sportsModels.size() > 0)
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
        View root = inflater.inflate(R.layout.sports_fragment_layout, container, false);

        recyclerView = root.findViewById(R.id.rvSports);
        loadingText = root.findViewById(R.id.tvSportsLoading);

        // Loader
        progressDialog = new LoadingDialog(i());

        // Init Api
        apiService = ServiceLocator.getClient().create(ApiService.class);

        // Shown before the request is queued, so it covers the wait for the reply.
        progressDialog.dialog.show();
        // Request Sports Bets
        apiService.sportsBets().enqueue(new SportsMenuCallback(SportsFragment.this));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
