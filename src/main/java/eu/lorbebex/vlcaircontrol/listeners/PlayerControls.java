package eu.lorbebex.vlcaircontrol.listeners;

/**
 * Views a file listing switches between: the error, the no-favourites view and the files.
 */
public interface PlayerControls {
    public void showError();
    public void showNoFavourites();
    public void showFiles();
}
