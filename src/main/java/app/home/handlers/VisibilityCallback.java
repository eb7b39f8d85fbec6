/*
 * Picasso load callback that makes the given text view visible once the image loads. On error, the
 * view's visibility is left as it was.
 */
package app.home.handlers;

import android.view.View;
import android.widget.TextView;

import com.pritador.project.os.ui.home.HomeFragment;

import com.squareup.picasso.Callback;

public class VisibilityCallback implements Callback {
    public final TextView textView;

    public VisibilityCallback(HomeFragment fragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onSuccess() {
        textView.setVisibility(View.VISIBLE);
    }

    @Override public void onError(Exception e) {}
}
