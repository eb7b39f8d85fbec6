/*
 * Empty public class in this package; it declares no fields or methods.
 */
package app.handlers;

public class Placeholder {}
