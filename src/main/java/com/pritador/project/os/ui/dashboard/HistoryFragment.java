/*
 * Builds a history menu of ten fixed rows, each a layout with a label, and opens a matching
 * history screen when a row is tapped. onCreateView inflates the layout, stores every row and
 * label in public fields, creates the API service and loading dialog, and wires the click
 * handlers. Each onResume shows the dialog and queues the appHistoryShowHide request with a
 * HistoryTabsCallback holding this fragment. applyTabVisibility takes response text and shows,
 * relabels or hides rows by numeric id, so it needs the fields set by onCreateView.
 */
package com.pritador.project.os.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import f1.Fragment;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivityDepositWithdrawal;
import com.pritador.project.os.ActivityExchangeHistory;
import com.pritador.project.os.ActivityGameHistory;
import com.pritador.project.os.ActivityInstantWarliHistory;
import com.pritador.project.os.ActivityKingGameReports;
import com.pritador.project.os.ActivityLotteryHistory;
import com.pritador.project.os.ActivityRegularBazarHistory;
import com.pritador.project.os.ActivityStarLineReports;
import com.pritador.project.os.ActivityWithdrawal;
import com.pritador.project.os.WalletsReport;

import app.handlers.LoadingDialog;

import app.network.ServiceLocator;

import s9.HistoryTabsCallback;

import app.api.ApiService;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {

    /**
     * The id each row answers to in applyTabVisibility is 1 live games, 2 regular bazar, 3 king
     * bazar, 4 star line, 5 exchange, 6 lottery, 7 deposit, 8 withdraw, 9 account statement, 10
     * instant warli, which is not the order declared here.
     */
    public LinearLayout liveGamesLayout, regularBazarLayout, kingBazarLayout,
            starLineLayout, depositRequestLayout, withdrawRequestLayout,
            accountStatementLayout, exchangeHistoryLayout, lotteryHistoryLayout, instantWarliLayout;

    /**
     * A label's text is replaced by the entry's "tabname" only when its row is shown; hiding a row
     * leaves its label text unchanged.
     */
    public TextView liveGamesLabel, regularBazarLabel, kingBazarLabel,
            starLineLabel, exchangeHistoryLabel, lotteryHistoryLabel, depositRequestLabel,
            withdrawRequestLabel, accountStatementLabel, instantWarliLabel;

    /**
     * Both this and the dialog are set in onCreateView and used in onResume, so onResume depends
     * on onCreateView having run first.
     */
    public ApiService tabDataService;
    public LoadingDialog loadingDialog;

    // Shows or hides each history tab according to the "status" flag of its entry
    public static void applyTabVisibility(HistoryFragment fragment, String jsonResponse) {
        // A null fragment throws here, before the try, so that failure reaches the caller instead
        // of being printed.
        Objects.requireNonNull(fragment);
        // Expects a JSON object whose "data" array holds entries with integer "id" and "status",
        // plus a string "tabname" for shown tabs; ids outside 1 to 10 are ignored, and a row whose
        // id never appears keeps the visibility it already had.
        try {
            JSONObject responseObject = new JSONObject(jsonResponse);
            JSONArray dataArray = responseObject.getJSONArray("data");
            // Entries are applied in array order, so when two share an id the later one decides
            // that row, e.g. {"id":3,"status":1,...} followed by {"id":3,"status":0} leaves the
            // king bazar row hidden.
            for (int j = 0; j < dataArray.length(); j++) {
                JSONObject tabObject = dataArray.getJSONObject(j);
                if (tabObject.getInt("id") == 1) {
                    // Only status 1 shows the row; any other value, such as 0 or 2, hides it with
                    // GONE so it takes no space.
                    if (tabObject.getInt("status") == 1) {
                        fragment.liveGamesLabel.setText(tabObject.getString("tabname"));
                        fragment.liveGamesLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.liveGamesLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 2) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.regularBazarLabel.setText(tabObject.getString("tabname"));
                        fragment.regularBazarLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.regularBazarLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 3) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.kingBazarLabel.setText(tabObject.getString("tabname"));
                        fragment.kingBazarLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.kingBazarLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 4) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.starLineLabel.setText(tabObject.getString("tabname"));
                        fragment.starLineLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.starLineLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 5) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.exchangeHistoryLabel.setText(tabObject.getString("tabname"));
                        fragment.exchangeHistoryLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.exchangeHistoryLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 6) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.lotteryHistoryLabel.setText(tabObject.getString("tabname"));
                        fragment.lotteryHistoryLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.lotteryHistoryLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 7) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.depositRequestLabel.setText(tabObject.getString("tabname"));
                        fragment.depositRequestLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.depositRequestLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 8) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.withdrawRequestLabel.setText(tabObject.getString("tabname"));
                        fragment.withdrawRequestLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.withdrawRequestLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 9) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.accountStatementLabel.setText(tabObject.getString("tabname"));
                        fragment.accountStatementLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.accountStatementLayout.setVisibility(View.GONE);
                    }
                }
                if (tabObject.getInt("id") == 10) {
                    if (tabObject.getInt("status") == 1) {
                        fragment.instantWarliLabel.setText(tabObject.getString("tabname"));
                        fragment.instantWarliLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.instantWarliLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A missing key, non-integer value or unparsable text stops the loop at that entry;
            // rows from earlier entries keep their new state, later ones stay as they were, and
            // only a stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab list is fetched again each time the screen returns;
        // nothing in this class dismisses the dialog.
        loadingDialog.dialog.show();
        // The request is queued rather than run inline, so rows keep their layout-defined
        // visibility until a response is handled.
        tabDataService.appHistoryShowHide().enqueue(new HistoryTabsCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment_layout, container, false);

        // Initialize layout components
        liveGamesLayout = view.findViewById(R.id.llLiveGamesHistory);
        // Every id must exist in the inflated layout; a missing one leaves its field null and the
        // listener setup below throws.
        regularBazarLayout = view.findViewById(R.id.llRegularBazarHistory);
        kingBazarLayout = view.findViewById(R.id.llKingBazarHistory);
        starLineLayout = view.findViewById(R.id.llStarLineHistory);
        depositRequestLayout = view.findViewById(R.id.llDepositRequest);
        withdrawRequestLayout = view.findViewById(R.id.llWithdrawRequest);
        accountStatementLayout = view.findViewById(R.id.llAccountStatement);
        exchangeHistoryLayout = view.findViewById(R.id.llExchangeHistory);
        lotteryHistoryLayout = view.findViewById(R.id.llLotteryHistory);
        instantWarliLayout = view.findViewById(R.id.llInstantWarliHistory);

        // Initialize label components
        liveGamesLabel = view.findViewById(R.id.tvLiveGamesHistory);
        regularBazarLabel = view.findViewById(R.id.tvRegularBazarHistory);
        kingBazarLabel = view.findViewById(R.id.tvlKingBazarHistory);
        starLineLabel = view.findViewById(R.id.tvStarLineHistory);
        exchangeHistoryLabel = view.findViewById(R.id.tvExchangeHistory);
        lotteryHistoryLabel = view.findViewById(R.id.tvLotteryHistory);
        depositRequestLabel = view.findViewById(R.id.tvDepositRequest);
        withdrawRequestLabel = view.findViewById(R.id.tvWithdrawRequest);
        accountStatementLabel = view.findViewById(R.id.tvAccountStatement);
        instantWarliLabel = view.findViewById(R.id.tvInstantWarliHistory);

        // A new service and dialog are built each time the view is created, replacing the earlier
        // ones.
        tabDataService = ServiceLocator.getClient().create(ApiService.class);
        loadingDialog = new LoadingDialog(i());

        // Set up click listeners
        liveGamesLayout.setOnClickListener(v -> {
            // Each handler builds an explicit Intent for one history screen and passes it to A0;
            // i() is read when the row is tapped, not when the listener is set.
            Intent intent = new Intent(i(), ActivityGameHistory.class);
            A0(intent);
        });

        regularBazarLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityRegularBazarHistory.class);
            A0(intent);
        });

        instantWarliLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityInstantWarliHistory.class);
            A0(intent);
        });

        kingBazarLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityKingGameReports.class);
            A0(intent);
        });

        starLineLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityStarLineReports.class);
            A0(intent);
        });

        depositRequestLayout.setOnClickListener(v -> {
            // Only the deposit row adds an extra, a "hide_withdraw" flag set to true, and the
            // withdraw row below targets its own screen instead of this one.
            Intent intent = new Intent(i(), ActivityDepositWithdrawal.class);
            intent.putExtra("hide_withdraw", true);
            A0(intent);
        });

        withdrawRequestLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityWithdrawal.class);
            A0(intent);
        });

        accountStatementLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), WalletsReport.class);
            A0(intent);
        });

        exchangeHistoryLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityExchangeHistory.class);
            A0(intent);
        });

        lotteryHistoryLayout.setOnClickListener(v -> {
            Intent intent = new Intent(i(), ActivityLotteryHistory.class);
            A0(intent);
        });

        return view;
    }
}
