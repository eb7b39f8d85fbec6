package app.handlers;

/**
 * Event posted when the "macid" returned by the server does not match this device.
 */
public class MacIdMismatchEvent {
}
