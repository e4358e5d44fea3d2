/*
 * Callback that receives the position of the item picked in a ListDialog, along with the caller's
 * tag.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

public interface ItemSelectListener {

    void onItemSelected(final int item, final Object tag);
}
