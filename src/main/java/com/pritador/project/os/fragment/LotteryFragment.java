/*
 * Shows the lottery menu as a two-column grid without waiting for any server reply. onCreateView
 * inflates the layout, binds the list and the loading text, and prepares the ApiService. It then
 * calls loadLotteryTickets, which installs a LotteryMenuAdapter built only from the host and hides
 * the loading text at once.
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
import app.games.LotteryMenuAdapter;
import app.handlers.GridSpacingDecoration;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.SportsModel;

import java.util.ArrayList;
import java.util.List;

public class LotteryFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView loadingText;

    public ApiService apiService;

    public final List<SportsModel> ticketItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lottery_fragment_layout2, container, false);

        recyclerView = root.findViewById(R.id.rvLotteryTransaction);
        loadingText = root.findViewById(R.id.tvLotteryLoad);

        // Loader
        LoadingDialog progressDialog = new LoadingDialog(i());

        // Init Api
        apiService = ServiceLocator.getClient().create(ApiService.class);

        // Show lottery tickets
        loadLotteryTickets();

        return root;
    }

    /**
     * Relies on recyclerView and loadingText having been assigned in onCreateView, so calling it
     * before the view exists throws a NullPointerException. Each call replaces the adapter and the
     * layout manager.
     */
    public final void loadLotteryTickets() {

        ticketItems.clear();

        LotteryMenuAdapter sportsAdapter = new LotteryMenuAdapter(i());
        GridLayoutManager layoutManager = new GridLayoutManager(i(), 2);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 5, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sportsAdapter);

        // Hidden unconditionally, because no data request is awaited before the adapter is
        // installed.
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
