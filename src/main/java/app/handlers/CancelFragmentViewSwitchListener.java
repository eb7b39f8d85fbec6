/*
 * Click handler that swaps CancelFragment to its details layout, hiding the form and header
 * layouts; the matching revert listener brings the form back, and neither shows the header.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.CancelFragment;

public class CancelFragmentViewSwitchListener implements View.OnClickListener {

    public final CancelFragment fragment;

    public CancelFragmentViewSwitchListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelFormLayout.setVisibility(View.GONE);
        fragment.cancelHeaderLayout.setVisibility(View.GONE);
        fragment.cancelDetailsLayout.setVisibility(View.VISIBLE);
    }
}
