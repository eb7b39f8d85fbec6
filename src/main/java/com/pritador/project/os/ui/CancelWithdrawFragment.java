package com.pritador.project.os.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.CancelWithdraw;

import java.util.ArrayList;

import app.api.ApiService;
import app.games.CancelWithdrawAdapter;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.network.ServiceLocator;
import f1.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppUtils;

/**
 * The withdraw requests that can still be cancelled (in ActivityWithdrawal's layout). Each row's
 * Cancel first checks the session (WithdrawClickListener, WithdrawCallback), then cancels the
 * request, which gives its amount back to the wallet, and reloads the list.
 */
public class CancelWithdrawFragment extends Fragment {

    public LoadingDialog loadingDialog;
    public ApiService apiService;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ArrayList<CancelWithdraw> withdrawRequests = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_withdraw, container, false);

        loadingDialog = new LoadingDialog(i());
        apiService = ServiceLocator.getRetrofit().create(ApiService.class);

        recyclerView = view.findViewById(R.id.recycler_cancel_withdraw);
        recyclerView.setLayoutManager(new LinearLayoutManager(i()));
        emptyText = view.findViewById(R.id.tvNoWithdrawRequests);

        fetchWithdrawRequests();
        return view;
    }

    public final void fetchWithdrawRequests() {
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", AppUtils.getPreferences(i()).getString("sp_emp_id", null));
            String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            apiService.walletWithdraw(aesCipher.encrypt(data.toString()).trim(), AppUtils.bearerHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            showWithdrawRequests(CancelWithdrawFragment.this, aesCipher.decrypt(response.b).trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Cancels the request (called by WithdrawCallback once the session is live). Code 200 toasts
     * the message and reloads the list; any other code only toasts it.
     */
    public final void cancelWithdrawRequest(String paymentId, String id) {
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", AppUtils.getPreferences(i()).getString("sp_emp_id", null));
            data.put("payment_id", paymentId);
            data.put("id", id);
            String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            apiService.withdrawCancel(aesCipher.encrypt(data.toString()).trim(), AppUtils.bearerHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(aesCipher.decrypt(response.b).trim());
                            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(i()))) {
                                EventBus.getDefault().post(new MacIdMismatchEvent());
                            }
                            AppUtils.showToast(i(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            if (jsonObject.getInt("Code") == 200) {
                                fetchWithdrawRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Fills the list from a decrypted reply: Code 200 with data[] {id, payment_id, particular,
     * credited, debited, date, time, commission, market}.
     */
    public static void showWithdrawRequests(CancelWithdrawFragment fragment, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            ArrayList<CancelWithdraw> rows = new ArrayList<>();
            if (jsonObject.optString("Code").equals("200")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    CancelWithdraw request = new CancelWithdraw();
                    request.setId(row.getString("id"));
                    request.setPayment_id(row.getString("payment_id"));
                    request.setParticular(row.getString("particular"));
                    request.setCredited(row.getString("credited"));
                    request.setDebited(row.getString("debited"));
                    request.setDate(row.getString("date"));
                    request.setTime(row.getString("time"));
                    request.setCommission(row.getString("commission"));
                    request.setMarket(row.getString("market"));
                    rows.add(request);
                }
            }
            fragment.withdrawRequests.clear();
            fragment.withdrawRequests.addAll(rows);
            fragment.recyclerView.setAdapter(new CancelWithdrawAdapter(fragment.i(), fragment.withdrawRequests, fragment));
            fragment.emptyText.setVisibility(fragment.withdrawRequests.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
