/*
 * Adds the duration view to the checkable row holder for playlist rows.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

class PlaylistHolder extends CheckableViewHolder {
		protected TypefacedTextView duration;
	}
