/*
 * Click handler that shows CancelFragment's form layout and hides its details and header layouts;
 * CancelFragmentViewSwitchListener does the reverse for form and details, and both hide the
 * header.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.CancelFragment;

public class CancelFragmentViewRevertListener implements View.OnClickListener {

    public final CancelFragment fragment;

    public CancelFragmentViewRevertListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDetailsLayout.setVisibility(View.GONE);
        fragment.cancelHeaderLayout.setVisibility(View.GONE);
        fragment.cancelFormLayout.setVisibility(View.VISIBLE);
    }
}
