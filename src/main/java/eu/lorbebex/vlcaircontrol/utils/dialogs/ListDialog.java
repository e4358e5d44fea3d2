/*
 * Dialog that shows a list of strings from an array resource and reports which row is tapped. The
 * resource can be set before or after the view exists: setItemsResId fills the list right away
 * when the ListView is bound, and otherwise onViewCreated does it. A tap passes the row position
 * and the caller's tag to the ItemSelectListener, then closes the dialog.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.adapter.DialogListAdapter;

/**
 * The dialog handles list clicks itself, not a separate listener class.
 */
public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    // region Private Fields
    private int itemsResId;
    private ListView listView;
    private ItemSelectListener itemListener;
    private Object itemTag;
    // endregion

    // region Lifecycle
    public ListDialog() {
        super();
        // -1 means no item array has been set, so onViewCreated leaves the list without an
        // adapter.
        itemsResId = -1;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // The layout must be added before the ListView can be found inside the content container.
        setContentLayout(R.layout.dialog_list);
        listView = (ListView) findContentView(R.id.dialog_item_list);
        listView.setOnItemClickListener(this);

        // Fills the list from an id set before the view existed.
        if(itemsResId != -1) {
            final String[] items = getResources().getStringArray(itemsResId);
            listView.setAdapter(new DialogListAdapter(getActivity(), items));
        }
    }
    // endregion

    // region Accessors & Mutators
    public void setItemsResId(final int itemsResId) {
        // Updates the visible list immediately when the view is bound. The id is stored in both
        // cases, so a recreated view shows the same items.
        if(listView != null) {
            final String[] items = getResources().getStringArray(itemsResId);
            listView.setAdapter(new DialogListAdapter(getActivity(), items));
        }
        this.itemsResId = itemsResId;
    }

    public void setItemTag(final Object itemTag) {
        this.itemTag = itemTag;
    }

    public void setItemListener(final ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }
    // endregion

    // region Overridden Methods
    @Override
    public void onDestroyView() {
        // Drops the caller's listener, so a destroyed view does not keep it alive.
        setItemListener(null);
        super.onDestroyView();
    }
    // endregion

    // region OnItemClickListener Methods
    @Override
    public void onItemClick(final AdapterView parent, View view, int position, long id) {
        // The position is the row index in the string array. For example, tapping the third item
        // reports 2.
        if (itemListener != null) {
            itemListener.onItemSelected(position, itemTag);
        }
        // The dialog closes on any tap, even when no listener is set.
        dismiss();
    }
    // endregion
}
