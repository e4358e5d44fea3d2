/*
 * Keeps a cover image area in step with a scrolling page. The page's scroll position goes to a
 * listener that moves the cover, and the list and cover mask are resized to fill the screen below
 * the media info and controls. Resizing is deferred through two posted runnables that read
 * measured heights. setViews must run before resize or scrollToCover, since both use the stored
 * scroll view.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.utils.ScrollViewCover;
import eu.lorbebex.vlcaircontrol.utils.ScrollViewExt;

public class CoverLayoutController {

	Activity activity;
	ScrollViewCover coverScrollView;
	View coverMask;
	ListView listView;
	private ScrollListener scrollListener = new CoverScrollListener(this);
	private ScrollViewExt scrollView;
	private LinearLayout mediaInfoText;

	public CoverLayoutController(Activity activity) {
		this.activity = activity;
	}

	public void setViews(ScrollViewExt scrollView, ScrollViewCover cover,
			ListView listView) {
		this.scrollView = scrollView;
		this.coverScrollView = cover;
		this.coverScrollView.setVerticalScrollBarEnabled(false);
		this.coverScrollView.setHorizontalScrollBarEnabled(false);
		this.listView = listView;
		this.coverMask = cover.findViewById(R.id.cover_mask);
		// Scroll events from the page go to the shared listener, which drives coverScrollView.
		this.scrollView.setMotionListener(scrollListener);
		this.mediaInfoText = (LinearLayout) scrollView
				.findViewById(R.id.media_info_text);
		this.scrollView.setListView(this.listView);
		resize();
	}

	public void resize() {
		postResize(mediaInfoText, scrollView
				.findViewById(R.id.control_layout));
	}

	/**
	 * Sizes the list and cover mask to the new rows and scrolls the page back to the top, where
	 * the cover shows.
	 */
	public void scrollToCover() {
		resize();
		scrollView.scrollTo(0, 0);
	}

	private void postResize(View mediaInfoText, View controlLayout) {
		// Without the info view nothing is posted, so the sizes stay as they were.
		if (mediaInfoText != null) {
			mediaInfoText.post(new CoverMeasureRunnable(this, mediaInfoText,
					controlLayout));
		}
	}

}
