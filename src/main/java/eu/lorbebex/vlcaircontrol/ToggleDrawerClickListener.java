package eu.lorbebex.vlcaircontrol;

import android.view.View;

class ToggleDrawerClickListener implements View.OnClickListener {
	final MainActivity activity;

	ToggleDrawerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * One button covers both cases: it calls i when j(drawerView) is true and h otherwise.
	 */
	@Override
	public void onClick(View menuButton) {
		if (activity.drawerLayout.j(activity.drawerView)) {
			activity.drawerLayout.i(activity.drawerView);
		} else {
			activity.drawerLayout.h(activity.drawerView);
		}
	}
}
