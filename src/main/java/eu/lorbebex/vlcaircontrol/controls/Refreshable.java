package eu.lorbebex.vlcaircontrol.controls;

/**
 * Implemented by whatever reloads the favourites view; AddTagResultListener calls refresh2 only
 * after a favourite was actually stored.
 */
public interface Refreshable {

	public void refresh2();

}
