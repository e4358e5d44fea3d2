/*
 * Caches a menu row's icon and label views for reuse.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.widget.ImageView;

import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

class MenuHolder {
		protected ImageView icon;
		protected TypefacedTextView label;
	}
