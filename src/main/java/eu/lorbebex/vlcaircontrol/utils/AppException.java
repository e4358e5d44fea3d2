/*
 * Checked application exception that may carry a message and adds no state of its own.
 */
package eu.lorbebex.vlcaircontrol.utils;

public class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
