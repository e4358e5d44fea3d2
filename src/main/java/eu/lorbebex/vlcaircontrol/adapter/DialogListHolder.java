/*
 * Caches a dialog list row's label view for reuse.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

class DialogListHolder {
		protected TypefacedTextView label;
	}
