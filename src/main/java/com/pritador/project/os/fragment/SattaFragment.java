/*
 * Lists the active Satta markets in a three-column grid. onCreateView shows the loading dialog and
 * queues listOfMarkets with a DialogDismissListener bound to this fragment. populateSattaGames
 * turns a JSON reply into SportsModel entries that hold only a menu name, then installs a fresh
 * SportsAdapter.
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
import app.callbacks.DialogDismissListener;
import app.games.SportsAdapter;
import app.handlers.GridSpacingDecoration;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.SportsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SattaFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView loadingText;
    public LoadingDialog progressDialog;

    public ApiService apiService;

    /**
     * Static, with the fragment passed in explicitly. On any JSONException the stack trace is
     * printed and the grid and loading text are left untouched.
     */
    public static void populateSattaGames(SattaFragment fragment, String data) {
        // List Of SATTA Games
        try {
            ArrayList<SportsModel> sportsModels = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SportsModel sportsModel = new SportsModel();

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                // Only menu is copied, but status is also read, so an item missing either key
                // aborts the whole parse. For example, menus A (status 1) and B (status 0) leave
                // just A.
                sportsModel.setMenu(jsonItem.getString("menu"));

                if (jsonItem.getInt("status") == 1)
                    sportsModels.add(sportsModel);
            }

            // SportsAdapter is given the RecyclerView itself as well as the list.
            SportsAdapter sportsAdapter = new SportsAdapter(fragment.i(), sportsModels, fragment.recyclerView);
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.i(), 3);
            fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(3, 5, true));
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(sportsAdapter);

            // The loading text stays visible only when no market is active.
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
        View root = inflater.inflate(R.layout.satta_fragment_layout, container, false);

        recyclerView = root.findViewById(R.id.rvSatta);
        loadingText = root.findViewById(R.id.tvSattaLoading);

        // Loader
        progressDialog = new LoadingDialog(i());

        // Init Api
        apiService = ServiceLocator.getClient().create(ApiService.class);

        // Shown before the market request is queued, so it covers the wait for the reply.
        progressDialog.dialog.show();
        // Request Markets
        apiService.listOfMarkets().enqueue(new DialogDismissListener(SattaFragment.this));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
