/*
 * Receives the scroll offsets of a view so another view can follow them.
 */
package eu.lorbebex.vlcaircontrol.controls;

public interface ScrollListener {

	public void onScroll(int scrollX, int scrollY);

}
