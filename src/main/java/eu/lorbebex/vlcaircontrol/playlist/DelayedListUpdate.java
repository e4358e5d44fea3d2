/*
 * Posted to the list after a playlist load. In portrait only, it makes the cover controller scroll
 * to the cover.
 */
package eu.lorbebex.vlcaircontrol.playlist;

class DelayedListUpdate implements Runnable
{
    final PlayerFragment fragment;

    DelayedListUpdate(PlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (!fragment.isLandscape) {
        	fragment.coverController.scrollToCover();
        }
    }
}
