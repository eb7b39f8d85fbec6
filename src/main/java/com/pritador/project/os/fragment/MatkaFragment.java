/*
 * Lists the Worli Matka tables through a chain of requests that each receive this fragment.
 * onCreateView queues mainMenuTabs with a MatkaMenuCallback. Given menu JSON, loadMatkaMenu copies
 * the lobby entry into selectedMenu and queues worliRates. loadBlueTableTimeWindow sets
 * blueTableOpen from the Blue-Table time window and then calls fetchMatkaTables, which sends the
 * lobby's id and type encrypted and passes a usable decrypted reply to populateMatkaTables.
 * selectedMenu and blueTableOpen are the shared state, and both are read by the table request and
 * its filter.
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
import app.callbacks.MatkaMenuCallback;
import app.callbacks.MatkaTimingsCallback;
import app.games.MatkaAdapter;
import app.handlers.AesCipher;
import app.handlers.GridSpacingDecoration;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.CasinoModel;
import com.pritador.project.os.pojo.MatkaModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wb.b_2;
import wb.d_2;
import wb.n_2;

public class MatkaFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView loadingText;
    public LoadingDialog progressDialog;

    public ApiService apiService;

    /**
     * Filled in place by loadMatkaMenu. fetchMatkaTables sends its gameId and gameType, so if no
     * lobby entry matched, those are whatever a freshly constructed CasinoModel holds.
     */
    public final CasinoModel selectedMenu = new CasinoModel();

    public final List<MatkaModel> matkaTables = new ArrayList<>();
    /**
     * Starts false. It is set only by loadBlueTableTimeWindow and read by populateMatkaTables to
     * decide whether a Blue-Table entry is listed.
     */
    public boolean blueTableOpen;

    // Request Menu and Menu Events
    public static void loadMatkaMenu(MatkaFragment fragment, String data) {

        // Filer JSON Data to get the Worli Matka Lobby
        try {

            // The lobby is matched by exact string, including the carriage return and line feed
            // between its two parts. The break makes the first match win. If nothing matches, the
            // timings request is still sent with selectedMenu unchanged.
            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                // Check for Worli Matka Lobby
                if (jsonItem.getString("menu").equals("Worli Matka\r\nLobby")) {
                    fragment.selectedMenu.setMenu(jsonItem.getString("menu"));
                    fragment.selectedMenu.setSubmenu(jsonItem.getString("submenu"));
                    fragment.selectedMenu.setGameId(jsonItem.getInt("gameId"));
                    fragment.selectedMenu.setGameType(jsonItem.getInt("gameType"));

                    break;
                }
            }

            // Reached only if the whole data array parsed. A JSONException skips both showing the
            // dialog and the timings request.
            fragment.progressDialog.dialog.show();
            // Request table timings
            fragment.apiService.worliRates().enqueue(new MatkaTimingsCallback(fragment));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Proceed to List all tables
    public static void populateMatkaTables(MatkaFragment fragment, String data) {
        try {

            // Read into a new list first, so a repeated response replaces the tables instead of
            // appending to them, and a bad one leaves them as they were.
            ArrayList<MatkaModel> tables = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                MatkaModel matkaModel = new MatkaModel();
                // Every key is read before the status check, so an incomplete entry aborts the
                // update even if it is inactive.
                matkaModel.setId(jsonItem.getString("id"));
                matkaModel.setName(jsonItem.getString("name"));
                matkaModel.setProvider(jsonItem.getString("provider"));
                matkaModel.setType(jsonItem.getString("type"));
                matkaModel.setImage(jsonItem.getString("image"));
                // Because && binds tighter than ||, the filter below works like this when
                // blueTableOpen is false: an active Red-Table is kept, an active Blue-Table is
                // dropped, and any other name or any status other than 1 is always dropped. Names
                // are compared case-sensitively here.
                matkaModel.setParent(jsonItem.getString("parent"));

                // Filter out deactivated games
                // Filter out Blue Table if not available
                if (jsonItem.getInt("status") == 1 &&
                        (jsonItem.getString("name").equals("Blue-Table") && fragment.blueTableOpen || jsonItem.getString("name").equals("Red-Table")))
                    tables.add(matkaModel);
            }
            fragment.matkaTables.clear();
            fragment.matkaTables.addAll(tables);

            MatkaAdapter matkaAdapter = new MatkaAdapter(fragment.i(), fragment.matkaTables);
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.i(), 2);
            fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(2, 5, false));
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(matkaAdapter);

            if (fragment.matkaTables.size() > 0)
                fragment.loadingText.setVisibility(View.GONE);
            else
                fragment.loadingText.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the data array for Blue-Table, ignoring case, unlike the table filter. With several
     * matches the last one decides, and with none blueTableOpen keeps its value. Any exception,
     * including one from the time check, is caught, and fetchMatkaTables is then not called.
     */
    public static void loadBlueTableTimeWindow(MatkaFragment fragment, String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                if (jsonItem.getString("name").equalsIgnoreCase("Blue-Table"))
                    fragment.blueTableOpen = AppUtils.isWithinTimeRange(jsonItem.getString("starttime"), jsonItem.getString("endtime"));
            }

            fragment.fetchMatkaTables();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Send request to view data
    public final void fetchMatkaTables() {
        // The same AesCipher instance encrypts the request body and, captured by the anonymous
        // callback, decrypts the reply. The body is the JSON object {id, type} taken from
        // selectedMenu, encrypted and trimmed.
        try {
            progressDialog.dialog.show();

            AesCipher aesCipher = new AesCipher();

            // Construct Json Args to fetch Tables
            JSONObject jsonRootObject = new JSONObject();
            jsonRootObject.put("id", selectedMenu.getGameId());
            jsonRootObject.put("type", selectedMenu.getGameType());

            apiService.getProviders1(aesCipher.encrypt(jsonRootObject.toString()).trim()).enqueue(new d_2<String>() {
                @Override
                public void a(b_2<String> call, Throwable t) {
                    // On this path the dialog is dismissed and a generic error dialog is shown;
                    // the tables do not change.
                    progressDialog.dismissLoading();

                    // Show Dialog alert
                    AppUtils.showErrorDialog(i());
                }

                @Override
                public void b(b_2<String> call, n_2<String> response) {
                    progressDialog.dismissLoading();

                    // The body is decrypted only when response.a() is true and response.b is
                    // non-null. Otherwise the dialog closes and the current tables stay on screen.
                    if (response.a() && response.b != null) {
                        try {
                            populateMatkaTables(MatkaFragment.this, aesCipher.decrypt(response.b).trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building or encrypting the body throws. The dialog is closed and no
            // request is sent.
            progressDialog.dismissLoading();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.matka_fragment_layout, container, false);

        recyclerView = root.findViewById(R.id.rvMatka);
        loadingText = root.findViewById(R.id.tvMatkaLoading);

        // Loader
        progressDialog = new LoadingDialog(i());

        // Init Api
        apiService = ServiceLocator.getClient().create(ApiService.class);

        // Shown before the first request of the chain. loadMatkaMenu and fetchMatkaTables show it
        // again before their own requests.
        progressDialog.dialog.show();
        // Request Main Game Menu
        apiService.mainMenuTabs().enqueue(new MatkaMenuCallback(MatkaFragment.this));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
