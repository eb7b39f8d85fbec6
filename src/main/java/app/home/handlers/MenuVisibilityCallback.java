/*
 * Response handler that turns a decrypted menu list into the visibility of six home views. Each
 * entry's menuid picks a view, and its status decides the result: 1 shows the view and any other
 * value hides it. Ids 1, 2, 3 and 6 also copy the entry's menu text into callText, feedbackText,
 * liveChatText and liveResultText. Ids 4 and 5 only toggle telegramIcon and drawerOpenIcon. Method
 * a closes the loading dialog and shows an error.
 */
package app.home.handlers;

import android.view.View;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuVisibilityCallback implements d_2<String> {
    public final HomeFragment fragment;
    public final AesCipher codec;

    public MenuVisibilityCallback(HomeFragment fragment, AesCipher codec) {
        this.fragment = fragment;
        this.codec = codec;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        try {
            // The dismissal sits inside the try but runs first, so the dialog closes before any
            // parsing can fail.
            fragment.loadingDialog.dismiss();
            if (resp.a() && resp.b != null) {

                String encrypted = resp.b;

                String decrypted = codec.decrypt(encrypted).trim();

                JSONObject json = new JSONObject(decrypted);

                JSONArray arr = json.getJSONArray("data");

                // Entries are applied in order, so when a menuid repeats, the later entry wins.
                // Ids outside 1 to 6 are skipped, and views with no entry keep their current
                // state.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    // getInt throws on a missing menuid or status, which ends the loop. Entries
                    // before that point stay applied, and later ones are never read.
                    if (obj.getInt("menuid") == 1) {
                        if (obj.getInt("status") == 1) {
                            fragment.callText.setText(obj.getString("menu"));
                            fragment.callText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.callText.setVisibility(View.GONE);
                        }

                    } else if (obj.getInt("menuid") == 2) {
                        if (obj.getInt("status") == 1) {
                            fragment.feedbackText.setText(obj.getString("menu"));
                            fragment.feedbackText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.feedbackText.setVisibility(View.GONE);
                        }

                    } else if (obj.getInt("menuid") == 3) {
                        if (obj.getInt("status") == 1) {
                            fragment.liveChatText.setText(obj.getString("menu"));
                            fragment.liveChatText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.liveChatText.setVisibility(View.GONE);
                        }
                    } else if (obj.getInt("menuid") == 4) {
                        if (obj.getInt("status") == 1) {
                           fragment.telegramIcon.setVisibility(View.VISIBLE);
                        } else {
                            fragment.telegramIcon.setVisibility(View.GONE);
                        }
                    }
                    else if (obj.getInt("menuid") == 5) {
                        if (obj.getInt("status") == 1) {
                            fragment.drawerOpenIcon.setVisibility(View.VISIBLE);
                        } else {
                            fragment.drawerOpenIcon.setVisibility(View.GONE);
                        }
                    }
                    else if (obj.getInt("menuid") == 6) {
                        if (obj.getInt("status") == 1) {
                            fragment.liveResultText.setText(obj.getString("menu"));
                            fragment.liveResultText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.liveResultText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
