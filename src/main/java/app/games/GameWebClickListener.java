/*
 * Opens ActivityWacGameWebView for the GameItem bound to the tapped BazarAdapter row. It passes
 * the item's id, parent and provider, and its name under the key bazar.
 */
package app.games;

import android.content.Intent;
import android.view.View;

import com.pritador.project.os.ActivityWacGameWebView;

import app.models.GameItem;

public class GameWebClickListener implements View.OnClickListener {

    public final BazarAdapter adapter;
    public final GameItem item;

    public GameWebClickListener(BazarAdapter adapter, GameItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Started from the context given to BazarAdapter, with no intent flags added.
        Intent intent = new Intent(adapter.context, ActivityWacGameWebView.class);
        intent.putExtra("id", item.id);
        intent.putExtra("parent", item.parent);
        intent.putExtra("provider", item.provider);
        intent.putExtra("bazar", item.name);
        adapter.context.startActivity(intent);
    }

}
