/*
 * Caches a profile row's name, address and radio button views for reuse.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.widget.RadioButton;

import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

class ProfileHolder {
		protected TypefacedTextView name;
		protected TypefacedTextView value;
		protected RadioButton radioButton;
	}
