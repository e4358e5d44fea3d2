/*
 * Holds a button's label resource and click listener while BaseDialog has no views yet. BaseDialog
 * reads both back in onCreateView to set up the real button.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.view.View;

/**
 * Immutable once built. Changing a pending button means creating a new config.
 */
class ButtonConfig {

    final BaseDialog owner;
    private final int labelRes;
    private final View.OnClickListener listener;

    public ButtonConfig(final BaseDialog owner, final int labelRes, final View.OnClickListener listener) {
        super();
        this.owner = owner;
        this.labelRes = labelRes;
        this.listener = listener;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
