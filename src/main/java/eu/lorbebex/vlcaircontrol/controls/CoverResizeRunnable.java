/*
 * Second step of the cover resize: subtracts the info, controls, action bar and status bar heights
 * from the display height, and gives the rest to both the list and the cover mask.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.utils.AppUtils;

class CoverResizeRunnable implements Runnable {
	final CoverMeasureRunnable coverMeasureRunnable;
	final int infoHeight;

	CoverResizeRunnable(CoverMeasureRunnable measureRunnable, int infoHeight) {
		this.coverMeasureRunnable = measureRunnable;
		this.infoHeight = infoHeight;
	}

	public void run() {
		int controlLayoutHeight = coverMeasureRunnable.controlLayout
				.getMeasuredHeight();
		WindowManager windowManager = (WindowManager) coverMeasureRunnable.controller.activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int coverHeight = infoHeight + controlLayoutHeight
				+ AppUtils.getActionBarHeight(this.coverMeasureRunnable.controller.activity)
				+ AppUtils.getStatusBarHeight(this.coverMeasureRunnable.controller.activity);
		// Example: info 300, controls 200, action bar 56 and status bar 24 make coverHeight 580;
		// on a 1280-pixel display listHeight is 700.
		int listHeight = display.getHeight() - coverHeight;
		limitListHeight(coverMeasureRunnable.controller.listView, listHeight);
		ViewGroup.LayoutParams params = coverMeasureRunnable.controller.coverMask
				.getLayoutParams();
		// The mask always gets the full remaining height, even when the list itself ends up
		// shorter.
		params.height = listHeight;
		coverMeasureRunnable.controller.coverMask.setLayoutParams(params);
	}

	// Sets the list height to the sum of its item heights, capped at the given height
	private void limitListHeight(ListView listView, int height) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					View.MeasureSpec.AT_MOST);
			// Each row is inflated and measured with the list's width as the upper bound. With ten
			// rows of 100 and a limit of 700, the eighth row pushes the sum to 800, so the loop
			// stops at 700. An empty adapter gives height 0.
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight += listItem.getMeasuredHeight();
				if (totalHeight > height) {
					totalHeight = height;
					break;
				}
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			listView.setLayoutParams(params);
		}
	}

}
