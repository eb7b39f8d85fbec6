package app.handlers;

/**
 * Keep this order, since any index into the array depends on it.
 */
public final class ThemeAttributes {
    // Theme attribute resource ids.
    public static final int[] attrs = {
            2130969207,
            2130969259
    };
}
