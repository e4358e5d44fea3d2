package eu.lorbebex.vlcaircontrol.adapter;

import android.view.View;
import android.widget.CheckBox;

import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;

/**
 * Keeps an item's checked flag and the owner's selection in step with its checkbox.
 */
class CheckBoxClickListener implements View.OnClickListener {
		final CheckableArrayAdapter owner;
		
		CheckBoxClickListener(CheckableArrayAdapter owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View view) {
			CheckBox cb = (CheckBox) view;
			// The position comes from the Integer tag the adapter sets on the checkbox in each
			// getView.
			int pos = (Integer) view.getTag();
			
			CheckAbleItem item = (CheckAbleItem)owner.getItem(pos);
			
			// aktualizacia zaskrtnuti (potrebne?)
			item.setChecked(cb.isChecked());
			
			if (cb.isChecked()) {
				owner.selectedItems.add(item);
				// onSelectionStarted fires only on the first selection and onSelectionCleared only
				// when the last one is cleared. setSelectedCount then receives the count.
				if (owner.selectedItems.size() == 1 && owner.selectionListener != null) {
					owner.selectionListener.onSelectionStarted();
				}
			} else {
				owner.selectedItems.remove(item);
				if (owner.selectedItems.size() == 0 && owner.selectionListener != null) {
					owner.selectionListener.onSelectionCleared();
				}
			}

			if (owner.selectionListener != null) {
				owner.selectionListener.setSelectedCount(owner.selectedItems.size());
			}
		}
	}
