/*
 * Shows file entries as rows with a name and a checkbox, reusing recycled rows through a
 * CheckableViewHolder kept in the row tag. Each new row gets the parent adapter's checkbox click
 * listener, and getView tags the checkbox with its position so that listener can find the item and
 * update the shared selection.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

import java.util.List;

public class BrowserAdapter extends CheckableArrayAdapter {
		private final Activity activity;
		private boolean hideFirstCheckBox;
		
		public BrowserAdapter(Activity activity, List<FileInfo> data) {
			super(activity, R.layout.browser_item, data);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;

			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.browser_item, null);

				// configure view holder
			CheckableViewHolder viewHolder = new CheckableViewHolder();
			viewHolder.label = (TypefacedTextView) rowView.findViewById(R.id.item_browser_filename);
				viewHolder.checkBox = (CheckBox) rowView.findViewById(
					R.id.item_browser_checkbox);
				
				// Bound once per inflated row; the listener reads the position from the checkbox
				// tag, so it serves whatever item the row shows later.
				bindClickListener(viewHolder);
				
				rowView.setTag(viewHolder);
			}

			// fill data
			CheckableViewHolder holder = (CheckableViewHolder)rowView.getTag();
			FileInfo info = (FileInfo) getItem(position);
			holder.label.setText(info.getName());
			
			// Both branches set visibility because a recycled row keeps the state of the item it
			// showed before.
			if (position == 0 && hideFirstCheckBox) {
				holder.checkBox.setVisibility(View.GONE);
			}
			else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
			
			holder.checkBox.setChecked(info.isChecked());
			// The click listener reads this tag to look up the item, so it must be refreshed on
			// every bind of a recycled row.
			holder.checkBox.setTag(Integer.valueOf(position));

			return rowView;
		}
		
		/**
		 * Only stores the flag; the first row changes when rows are next drawn.
		 */
		public void setHideFirstCheckBox(boolean hide) {
			hideFirstCheckBox = hide;
		}

	}
