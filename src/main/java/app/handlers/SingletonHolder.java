/*
 * A public static field of its own type that stays null until some code assigns it.
 */
package app.handlers;

public final class SingletonHolder {

    public static SingletonHolder instance;
}
