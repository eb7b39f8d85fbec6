package app.home.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.ui.home.HomeFragment;

public final class DialogIgnoreClickListener implements DialogInterface.OnClickListener {

    /**
     * It holds no state, so one shared instance can serve every dialog that uses it.
     */
    public static final DialogIgnoreClickListener instance = new DialogIgnoreClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the field; the click has no other effect.
        int value = HomeFragment.defaultExtraValue;
    }
}
