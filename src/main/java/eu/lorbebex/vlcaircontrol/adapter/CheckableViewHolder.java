/*
 * Holds a row's checkbox and label so getView skips repeated view lookups.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.widget.CheckBox;

import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

public class CheckableViewHolder {
		public CheckBox checkBox;
		protected TypefacedTextView label;
		
	}
