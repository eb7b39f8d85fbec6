/*
 * Empty class with no fields or methods.
 */
package app.handlers;

public class PlaceholderClass {
}
