// Backend stand-in: one endpoint's handler. Not the real backend; for the tests and the start command.
package backend;

/**
 * Answers one {@code index.php/fbapi/<name>} request. The request arrives decrypted; the handler
 * reads and changes {@link State} and says how the reply goes out (encrypted or plain).
 */
public interface Route {
    Reply handle(Request request) throws Exception;
}
