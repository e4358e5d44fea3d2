/*
 * Callback with one method that is handed a message string.
 */
package eu.lorbebex.vlcaircontrol.listeners;

public interface ResultCallback {
    void onMessage(String message);
}
