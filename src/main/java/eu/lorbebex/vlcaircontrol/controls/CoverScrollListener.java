package eu.lorbebex.vlcaircontrol.controls;

/**
 * Given to the scroll view as its motion listener so the cover follows its scroll.
 */
class CoverScrollListener implements ScrollListener {
	final CoverLayoutController coverLayoutController;

	CoverScrollListener(CoverLayoutController controller) {
		this.coverLayoutController = controller;
	}

	// Scrolls the cover at half the vertical speed
	public void onScroll(int x, int y) {
		coverLayoutController.coverScrollView.scrollTo(x, y / 2);
	}
}
