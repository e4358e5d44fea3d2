/*
 * Caches a custom-button row's label view so it is found once.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

class CustomButtonHolder {
		protected TypefacedTextView label;
	}
