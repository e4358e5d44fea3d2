/*
 * Base fragment that forwards drawer requests to a Refreshable and messages to a ResultCallback.
 * Either forward is dropped while its target is null. It owns a StatusNotifier with itself
 * registered as listener: setStatus passes status to the notifier and getStatus reads it back. The
 * StatusListener callbacks and setProfile are empty here, and onBackPressed must be provided by
 * subclasses.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.support.v4.app.Fragment;

import eu.lorbebex.vlcaircontrol.listeners.Refreshable;
import eu.lorbebex.vlcaircontrol.listeners.ResultCallback;
import eu.lorbebex.vlcaircontrol.controls.StatusListener;
import eu.lorbebex.vlcaircontrol.controls.StatusNotifier;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.data.StatusData;

/**
 * Implements ResultCallback and Refreshable itself, so it can be handed to the same notifier and
 * sit in a chain of forwarders.
 */
public abstract class BaseFragment extends Fragment implements StatusListener, ResultCallback, Refreshable {

    // region Private Fields
    private ResultCallback listener;
    /**
     * Both forwarding targets are optional; while null, drawer and message events are dropped.
     */
    private Refreshable callback;
    /**
     * Created in the constructor, so setStatus and getStatus can be called at any point in the
     * fragment's life.
     */
    private StatusNotifier statusHolder;
    // endregion

    // region Lifeycle
    public BaseFragment() {
        super();
        // Unlike BaseDialog, this fragment is not retained across configuration changes.
        setRetainInstance(false);
        // The fragment registers itself as the notifier's listener, which is how the
        // StatusListener methods below are wired.
        statusHolder = new StatusNotifier();
        statusHolder.setListener(this);
    }
    // endregion

    // region Interface Methods
    public void setCallback(final Refreshable callback) {
        this.callback = callback;
    }

    /**
     * Every concrete fragment must decide how to handle the back key.
     */
    public abstract void onBackPressed();

    public void setListener(final ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Forwarded only when a callback is set.
     */
    @Override
    public void openDrawer() {
        if (callback != null) {
            callback.openDrawer();
        }
    }

    /**
     * Forwarded only when a listener is set.
     */
    @Override
    public void onMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * The base implementation ignores status updates, so subclasses override only the callbacks
     * they need.
     */
    @Override
    public void onStatusUpdated(StatusData update) {
        // Required by StatusListener
    }

    @Override
    public void onMediaChanged(StatusData media) {
        // Required by StatusListener
    }

    /**
     * Left empty on purpose, like the other status callbacks.
     */
    @Override
    public void onStatusCleared() {
    }

    @Override
    public void onStatusApplied(StatusData update) {
        // Required by StatusListener
    }

    /**
     * Empty default, overridden by subclasses that use a profile.
     */
    public void setProfile(final ProfilData profile) {
    }

    /**
     * All status input passes through the notifier, not a field on this class.
     */
    public void setStatus(final StatusData status) {
        statusHolder.updateStatus(status);
    }

    /**
     * Returns whatever the notifier currently holds.
     */
    protected StatusData getStatus() {
        return statusHolder.getStatus();
    }
    // endregion
}
