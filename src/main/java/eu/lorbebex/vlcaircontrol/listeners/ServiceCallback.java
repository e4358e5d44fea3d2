package eu.lorbebex.vlcaircontrol.listeners;

/**
 * Notified of connection changes and of volume updates.
 */
public interface ServiceCallback {
    public void setVolume(int progress);
    public void onConnected();
    public void onDisconnected();
}
