package eu.lorbebex.vlcaircontrol.listeners;

/**
 * Notified when the selection of a checkable list starts, changes its count or is cleared.
 */
public interface ServiceCallback {
    public void setSelectedCount(int count);
    public void onSelectionStarted();
    public void onSelectionCleared();
}
