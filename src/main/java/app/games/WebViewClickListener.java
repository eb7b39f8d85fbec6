/*
 * Starts ActivityWebView for a clicked live result row, passing the item's type as the only extra.
 */
package app.games;

import android.content.Intent;
import android.view.View;

import app.results.LiveResultItem;
import com.pritador.project.os.ActivityWebView;

public class WebViewClickListener implements View.OnClickListener {

    public final LiveResultAdapter adapter;
    public final LiveResultItem item;

    public WebViewClickListener(LiveResultAdapter adapter, LiveResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ActivityWebView.class);
        // The type is read when the click happens, from the item captured when the row was bound.
        intent.putExtra("type", item.type);
        adapter.context.startActivity(intent);
    }
}
