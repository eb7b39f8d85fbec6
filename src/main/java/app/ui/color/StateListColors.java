/*
 * Builds and checks ColorStateLists used as ripple colors. createRippleColorStateList samples a
 * source list at its selected-pressed and pressed states and doubles each sample's alpha.
 * validateRippleColor replaces null with transparent and warns about a transparent default on
 * older API levels.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class StateListColors {

    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] HOVERED_FOCUSED_STATE = new int[]{
            android.R.attr.state_hovered,
            android.R.attr.state_focused
    };
    public static final int[] FOCUSED_STATE = new int[]{android.R.attr.state_focused};
    public static final int[] HOVERED_STATE = new int[]{android.R.attr.state_hovered};
    public static final int[] SELECTED_PRESSED_STATE = new int[]{
            android.R.attr.state_selected,
            android.R.attr.state_pressed
    };
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE = new int[]{
            android.R.attr.state_selected,
            android.R.attr.state_hovered,
            android.R.attr.state_focused
    };
    public static final int[] SELECTED_FOCUSED_STATE = new int[]{
            android.R.attr.state_selected,
            android.R.attr.state_focused
    };
    public static final int[] SELECTED_HOVERED_STATE = new int[]{
            android.R.attr.state_selected,
            android.R.attr.state_hovered
    };
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String LOG_TAG = StateListColors.class.getSimpleName();

    /**
     * A null list gives transparent, whose alpha stays 0. Otherwise the color for stateSet, or the
     * default color, has its alpha doubled and capped at 255 with RGB unchanged: alpha 64 becomes
     * 128, while 144 would give 288 and is clamped to 255.
     */
    public static int colorWithDoubledAlpha(ColorStateList colorStateList, int[] stateSet) {
        int defaultColor = colorStateList != null
                ? colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor())
                : Color.TRANSPARENT;
        return ColorUtils.setAlphaComponent(
                defaultColor, Math.min(2 * Color.alpha(defaultColor), 255));
    }

    public static ColorStateList createRippleColorStateList(ColorStateList colorStateList) {
        // Order matters because ColorStateList uses the first matching spec, and StateSet.NOTHING
        // matches every state. A selected view gets the selected-pressed color, and any other view
        // gets the pressed color.
        return new ColorStateList(
                new int[][]{SELECTED_STATE, StateSet.NOTHING},
                new int[]{
                        colorWithDoubledAlpha(colorStateList, SELECTED_PRESSED_STATE),
                        colorWithDoubledAlpha(colorStateList, PRESSED_STATE)
                });
    }

    public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // Warn when the default color is transparent while the pressed color is not.
            if (Build.VERSION.SDK_INT <= 27
                    && Color.alpha(colorStateList.getDefaultColor()) == 0
                    && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                // The warning is logged only on API 27 and below, for example with default
                // 0x00FFFFFF and enabled-pressed 0x40FFFFFF. The list is still returned unchanged.
                Log.w(
                        LOG_TAG,
                        "Use a non-transparent color for the default color as it will be used to finish"
                                + " ripple animations.");
            }
            return colorStateList;
        }

        // A null list becomes a single transparent color, so callers always receive a non-null
        // ColorStateList.
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * Returns true if state_enabled and one of state_focused, state_pressed, or state_hovered is in
     * the stateSet. Otherwise returns false.
     * Returns true if the state set specifies interaction
     */
    public static boolean hasEnabledInteractiveState(int[] stateSet) {
        boolean hasEnabledState = false;
        boolean hasInteractiveState = false;
        // The order of states makes no difference and duplicates are harmless. An empty array
        // returns false, as does state_enabled alone or state_pressed without state_enabled.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                hasInteractiveState = true;
            }
        }
        return hasEnabledState && hasInteractiveState;
    }

}
