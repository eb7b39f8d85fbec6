/*
 * Click handler that closes the fragment's end-side drawer with animation, whatever view it is
 * attached to.
 */
package app.home.handlers;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pritador.project.os.ui.home.HomeFragment;

public class DrawerOpenListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DrawerOpenListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DrawerLayout drawer = fragment.drawerLayout;
        drawer.closeDrawer(8388613, true); // Gravity.END
    }
}
