/*
 * Opens ActivityWacGameList for the tapped provider item. It passes the adapter's menu, and the
 * item's parent, name, title and system under game_type, provider_id, provider_name and system.
 */
package app.games;

import android.content.Intent;
import android.view.View;

import com.pritador.project.os.ActivityWacGameList;

import app.models.GameItem;

public class ProviderClickListener implements View.OnClickListener {

    public final ProviderAdapter adapter;
    public final GameItem item;

    public ProviderClickListener(ProviderAdapter adapter, GameItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Started from the context given to ProviderAdapter, with no intent flags added.
        Intent intent = new Intent(adapter.context, ActivityWacGameList.class);
        intent.putExtra("menu", adapter.menu);
        intent.putExtra("game_type", item.parent);
        intent.putExtra("provider_id", item.name);
        intent.putExtra("provider_name", item.title);
        intent.putExtra("system", item.system);
        adapter.context.startActivity(intent);
    }

}
