package eu.lorbebex.vlcaircontrol.listeners;

/**
 * Implemented by anything that can be told to reload its content.
 */
public interface Refreshable {
    public void onRefresh();
}
