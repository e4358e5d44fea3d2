/*
 * Base for list adapters whose rows have checkboxes, holding the selected items and the callback
 * told about selection changes. Subclasses call bindClickListener on each new row holder, and that
 * listener adds or removes items in selectedItems and reports to selectionListener.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;
import eu.lorbebex.vlcaircontrol.listeners.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckableArrayAdapter extends ArrayAdapter {
		private final Activity activity;
		
		ServiceCallback selectionListener;
		/**
		 * Holds CheckAbleItem instances, since notifyDataSetChanged casts each entry.
		 */
		ArrayList selectedItems;

		public CheckableArrayAdapter(Activity activity, int resource, List items) {
			super(activity, resource, items);
			this.activity = activity;
			selectedItems = new ArrayList();
		}
		
		/**
		 * Any data change unchecks and drops every selected item and calls onSelectionCleared, so
		 * the listener sees an empty selection.
		 */
		@Override
		public void notifyDataSetChanged() {
			if (selectionListener != null) {
				selectionListener.onSelectionCleared();
			}
			
			for (Object item : selectedItems) {
				CheckAbleItem checkAbleItem = (CheckAbleItem)item;
				checkAbleItem.setChecked(false);
			}
			selectedItems.clear();
			
			super.notifyDataSetChanged();
		}
		
		/**
		 * Redraws rows without clearing the selection, unlike the overridden notifyDataSetChanged.
		 */
		public void refresh() {
			super.notifyDataSetChanged();
		}
		
		public void setSelectionListener(ServiceCallback callback) {
			selectionListener = callback;
		}
		
		/**
		 * Returns the adapter's own list, so changes made by the caller change the selection.
		 */
		public ArrayList getSelectedItems() {
			return selectedItems;
		}
		
		/**
		 * Keeps the same list object, so a list obtained from getSelectedItems stays in step; the
		 * items' checked flags are left as they are.
		 */
		public void setSelectedItems(ArrayList items) {
			selectedItems.clear();
			selectedItems.addAll(items);
		}
		
		protected void bindClickListener(CheckableViewHolder holder) {
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
		}
	}
