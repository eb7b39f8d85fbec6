/*
 * Fetches the history tab list once when the view is created and shows the active tabs as a
 * two-column grid. onCreateView finds the list, builds the service and dialog, shows the dialog
 * and queues appHistoryShowHide with a HistoryGridCallback. loadTabData turns response text into
 * TabItem entries in the shared tabItems list and installs a fresh adapter and grid layout each
 * time it runs.
 */
package com.pritador.project.os.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import f1.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import app.handlers.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.games.HistoryAdapter;

import app.models.TabItem;

import app.network.ServiceLocator;

import s9.HistoryGridCallback;
import s9.HistorySpanSizeListener;

import app.api.ApiService;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragmentDynamic extends Fragment {
    public RecyclerView historyList;
    public ApiService tabDataService;
    public LoadingDialog loadingDialog;
    /**
     * Refilled by loadTabData and handed to each adapter it builds.
     */
    public List<TabItem> tabItems = new ArrayList<>();

    public static void loadTabData(HistoryFragmentDynamic fragment, String jsonResponse) {
        Objects.requireNonNull(fragment);
        try {
            // Parse JSON response
            JSONObject responseObject = new JSONObject(jsonResponse);
            JSONArray dataArray = responseObject.getJSONArray("data");

            // Process each item in data array
            fragment.tabItems.clear();
            for (int j = 0; j < dataArray.length(); j++) {
                JSONObject item = dataArray.getJSONObject(j);
                // Id, tabname and image are read before the status test, so an inactive entry
                // missing any of them still aborts the whole load.
                TabItem tabItem = new TabItem();

                // Map JSON fields to TabItem fields
                tabItem.id = item.getInt("id");
                tabItem.name = item.getString("tabname");
                tabItem.icon = item.getString("image");

                // Add items with status = 1
                if (item.getInt("status") == 1) {
                    // The list is cleared before the loop, so a second call replaces the
                    // earlier tabs.
                    fragment.tabItems.add(tabItem);
                }
            }

            // Set up RecyclerView
            HistoryAdapter historyAdapter = new HistoryAdapter(fragment.i(), fragment.tabItems);
            // Two columns; how many columns a cell spans is decided by HistorySpanSizeListener.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.i(), 2);
            gridLayoutManager.setSpanSizeLookup(new HistorySpanSizeListener(fragment));

            fragment.historyList.setLayoutManager(gridLayoutManager);
            fragment.historyList.setAdapter(historyAdapter);

        } catch (Exception e) {
            // If parsing fails part-way, tabItems holds only the active entries read so far and no
            // new adapter or layout manager is set.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment_dynamic_layout, container, false);

        // Initialize list, API service and dialog
        historyList = view.findViewById(R.id.rvHistory);
        tabDataService = ServiceLocator.getClient().create(ApiService.class);
        loadingDialog = new LoadingDialog(i());

        // Show loading dialog and fetch data
        loadingDialog.dialog.show();
        // Fetched only when the view is created, not again on resume.
        tabDataService.appHistoryShowHide().enqueue(new HistoryGridCallback(this));
        return view;
    }
}
