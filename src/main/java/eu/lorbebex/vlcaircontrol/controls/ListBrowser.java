/*
 * Holds one items list for the whole life of the browser. The adapter is built on that same list
 * object, so replacing its contents in place and then notifying the adapter updates the screen.
 * Clicks are turned into item indexes and passed to the subclass, and checked items are handed
 * over only when there are any. State is saved and restored as parcelable lists under fixed keys.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.adapter.CheckableArrayAdapter;
import eu.lorbebex.vlcaircontrol.adapter.CheckableViewHolder;
import eu.lorbebex.vlcaircontrol.listeners.ServiceCallback;
import eu.lorbebex.vlcaircontrol.request.DoneListener;
import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for a checkable list. It owns the items list that the adapter displays, and forwards
 * selection events to an optional listener.
 */
public abstract class ListBrowser implements AdapterView.OnItemClickListener, ServiceCallback {

    private ListView listView;
    /**
     * Never reassigned: replaceItems and clearItems change its contents, since this is the list
     * handed to the adapter.
     */
    private ArrayList items;
    private CheckableArrayAdapter adapter;
    private ServiceCallback listener;
    private DoneListener callback;
    private Context context;

    public ListBrowser(ListView listView, Activity activity) {
        this.listView = listView;
        this.listView.setOnItemClickListener(this);
        items = new ArrayList();
        // createAdapter runs before any subclass constructor body or field initializer.
        adapter = createAdapter(activity, items);
        this.listView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        context = activity;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Does not notify the adapter; callers notify afterwards.
     */
    public void replaceItems(List toBeAdded) {
        items.clear();
        items.addAll(toBeAdded);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void redraw() {
        // Unlike refresh, this delegates to the adapter's own refresh rather than
        // notifyDataSetChanged.
        adapter.refresh();
    }

    public void sendCheckedItems() {
        List checkedItems = adapter.getSelectedItems();
        // With nothing checked, the subclass is not called.
        if (checkedItems.size() > 0) {
            onCheckedItems(checkedItems);
        }
    }

    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public ArrayList getItems() {
        return items;
    }

    public void setListener(ServiceCallback listener) {
        this.listener = listener;
    }

    public void setCallback(DoneListener callback) {
        this.callback = callback;
    }

    public boolean hasSavedItems(Bundle bundle) {
        return bundle != null && bundle.containsKey("list_items");
    }

    /**
     * restoreState reads these same keys.
     */
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList("list_items", items);
        // Checked items are saved separately, so the selection survives along with the list.
        ArrayList checkedItems = adapter.getSelectedItems();
        outState.putParcelableArrayList("checked_list_items", checkedItems);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("list_items")) {
                replaceItems(savedInstanceState.getParcelableArrayList("list_items"));
            }
            if (savedInstanceState.containsKey("checked_list_items")) {
                ArrayList checkedItems = savedInstanceState.getParcelableArrayList("checked_list_items");
                adapter.setSelectedItems(checkedItems);
                // The restored count is forwarded to the listener like a live selection change.
                setSelectedCount(checkedItems.size());
            }
            // Runs whenever a bundle is given, even if it holds neither key.
            adapter.refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CheckableViewHolder holder = (CheckableViewHolder) view.getTag();
        // Assumes at most one header: position 1 under a header maps to item 0.
        int pos = listView.getHeaderViewsCount() > 0 ? position - 1 : position;
        onItemSelected(holder, (CheckAbleItem) items.get(pos), pos);
    }

    /**
     * Without a listener, selection events are dropped.
     */
    @Override
    public void onSelectionStarted() {
        if (listener != null) listener.onSelectionStarted();
    }

    @Override
    public void setSelectedCount(int count) {
        if (listener != null) listener.setSelectedCount(count);
    }

    @Override
    public void onSelectionCleared() {
        if (listener != null) listener.onSelectionCleared();
    }

    protected abstract CheckableArrayAdapter createAdapter(Activity activity, List items);

    protected abstract void onItemSelected(CheckableViewHolder holder, CheckAbleItem item, int position);

    protected abstract void onCheckedItems(List checkedItems);

    protected Context getContext() {
        return context;
    }

    /**
     * Set by setCallback(DoneListener); stored here only for subclasses to read.
     */
    protected DoneListener getCallback() {
        return callback;
    }
}
