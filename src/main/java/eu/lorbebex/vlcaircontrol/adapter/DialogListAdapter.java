/*
 * Shows a fixed array of strings as dialog rows, reusing rows through a DialogListHolder kept in
 * the row tag. The last row gets its own background selector and every other row gets the regular
 * one.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

public class DialogListAdapter extends ArrayAdapter<String> {
		private final Activity activity;

		public DialogListAdapter(Activity activity, String[] data) {
			super(activity, R.layout.item_dialog_list, data);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;

			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.item_dialog_list, null);

				// configure view holder
				DialogListHolder viewHolder = new DialogListHolder();
				viewHolder.label = (TypefacedTextView) rowView.findViewById(R.id.dialog_item);

				rowView.setTag(viewHolder);
			}

			// fill data
			DialogListHolder holder = (DialogListHolder) rowView.getTag();
			holder.label.setText(getItem(position));
			
			// Set on every call because a recycled row can move between last and other positions;
			// with 3 items, position 2 gets the last-item selector.
			if (isLastPosition(position)) {
				rowView.setBackgroundResource(R.drawable.dialog_list_item_last_selector);
			} else {
				rowView.setBackgroundResource(R.drawable.dialog_list_item_selector);
			}

			return rowView;
		}
		
		/**
		 * True only for index getCount()-1; with no items that is -1, which no row has.
		 */
		private boolean isLastPosition(int position) {
			return position == getCount()-1; 
		}

	}
