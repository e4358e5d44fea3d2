package eu.lorbebex.vlcaircontrol.controls;

/**
 * Implemented by whatever shows that a favourite was added; AddTagResultListener calls
 * onFavouriteAdded only after a favourite was actually stored.
 */
public interface Refreshable {

	public void onFavouriteAdded();

}
