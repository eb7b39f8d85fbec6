/*
 * Lists the highest winners by name and amount. onCreate shows a loading dialog and enqueues
 * getHighestWinners on the service from ServiceLocator, with ActivityWinnersCallback handling the
 * reply. populateWinners turns a response body into HighestWinner items and attaches a vertical
 * RecyclerView adapter over winnerList.
 */
package com.pritador.project.os;

import app.games.HighestWinnersAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import com.pritador.game.superbook.R;

import app.handlers.ActivityWinnersCallback;
import app.handlers.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.models.HighestWinner;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ServiceLocator;

public class ActivityHighestWinners extends BaseActivity {

    public RecyclerView winnersRecycler;
    public ApiService apiService;
    public LoadingDialog loadingDialog;
    /**
     * Only grows: populateWinners appends without clearing, so entries from an earlier call stay
     * in the list.
     */
    public final List<HighestWinner> winnerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highest_winners);
        getSupportActionBar().hide();

        winnersRecycler = (RecyclerView) findViewById(R.id.rvHighestWinners);
        loadingDialog = new LoadingDialog(ActivityHighestWinners.this);
        apiService = ServiceLocator.getInstance().create(ApiService.class);

        loadingDialog.dialog.show();
        apiService.getHighestWinners().enqueue(new ActivityWinnersCallback(this));
    }

    // Fills the list from the "data" array of the response and shows it.
    public static void populateWinners(ActivityHighestWinners view, String responseBody) {
        // A missing data array, or an entry lacking name or amount, throws and is only logged;
        // entries parsed before the bad one remain in winnerList, but no adapter is attached, so
        // nothing is shown.
        try {
            JSONObject mainObject = new JSONObject(responseBody);
            JSONArray dataArray = mainObject.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                HighestWinner model = new HighestWinner();
                model.name = object.getString("name");
                model.amount = object.getString("amount");
                view.winnerList.add(model);
            }

            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal
            // top-to-bottom order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view, 1, false);
            view.winnersRecycler.setLayoutManager(layoutManager);
            // The adapter wraps winnerList itself, so later changes to the list reach it only
            // after a notify call.
            HighestWinnersAdapter adapter = new HighestWinnersAdapter(view, view.winnerList);
            view.winnersRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(View v) {
        finish();
    }
}
