package app.holder;

/**
 * Holds a single static, mutable reference that stays null until some code assigns it.
 */
public class InstanceHolder {

    public static InstanceHolder instance;

}
