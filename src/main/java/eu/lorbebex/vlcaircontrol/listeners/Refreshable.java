package eu.lorbebex.vlcaircontrol.listeners;

/**
 * Implemented by what opens the drawer when back has nothing else to leave.
 */
public interface Refreshable {
    public void openDrawer();
}
