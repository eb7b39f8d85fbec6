/*
 * Click handler that builds a view intent for the URL given at construction, passes it to
 * fragment.A0 and then dismisses the dialog it was given.
 */
package app.home.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritador.project.os.ui.home.HomeFragment;

public class OpenUrlDismissListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final String url;
    public final Dialog dialog;

    public OpenUrlDismissListener(HomeFragment fragment, String url, Dialog dialog) {
        this.fragment = fragment;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uri.parse does not check the string, so a malformed URL only fails when the intent is
        // handled.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.A0(intent);
        dialog.dismiss();
    }
}
