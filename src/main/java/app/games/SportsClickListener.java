/*
 * Opens SportsBookActivity for the two known sports menus, with a boolean extra telling the
 * activity which exchange to show.
 */
package app.games;

import android.content.Intent;
import android.view.View;

import utils.AppUtils;
import com.pritador.project.os.SportsBookActivity;
import com.pritador.project.os.pojo.SportsModel;

public class SportsClickListener implements View.OnClickListener {

    public final SportsAdapter2 adapter;
    public final SportsModel model;

    public SportsClickListener(SportsAdapter2 adapter, SportsModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // When AppUtils.canProceed returns false for the context, the click is ignored and no
        // activity starts.
        if (!AppUtils.canProceed(adapter.context)) {
            return;
        }

        if (model.getMenu().equals("AB Exchange")) {
            Intent intent = new Intent(adapter.context, SportsBookActivity.class);
            // AB Exchange sends false and Sports Exchange sends true; any other menu starts
            // nothing.
            intent.putExtra("EXCHANGE_TYPE", false);
            adapter.context.startActivity(intent);
        } else if (model.getMenu().equals("Sports Exchange")) {
            Intent intent = new Intent(adapter.context, SportsBookActivity.class);
            intent.putExtra("EXCHANGE_TYPE", true);
            adapter.context.startActivity(intent);
        }
    }
}
