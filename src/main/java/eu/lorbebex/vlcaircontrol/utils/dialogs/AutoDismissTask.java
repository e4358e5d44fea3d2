/*
 * Runnable that VolumeDialog's handler posts to hide the popup three seconds after the last timer
 * reset. It only dismisses a popup that is still showing.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

class AutoDismissTask implements Runnable {

    final VolumeDialog popup;

    AutoDismissTask(VolumeDialog popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
};
