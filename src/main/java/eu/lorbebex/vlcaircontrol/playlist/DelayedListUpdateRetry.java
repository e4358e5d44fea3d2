/*
 * Performs the same portrait-only scroll to the cover as DelayedListUpdate, but it is posted from
 * PlayerFragment.onDone.
 */
package eu.lorbebex.vlcaircontrol.playlist;

class DelayedListUpdateRetry implements Runnable
{
    final PlayerFragment fragment;

    DelayedListUpdateRetry(PlayerFragment fragment)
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
