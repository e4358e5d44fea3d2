package eu.lorbebex.vlcaircontrol;

import android.view.View;

class ToggleDrawerClickListener implements View.OnClickListener {
	final MainActivity activity;

	ToggleDrawerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * One button covers both cases: it calls closeDrawer when isDrawerOpen(drawerView) is true and openDrawer otherwise.
	 */
	@Override
	public void onClick(View menuButton) {
		if (activity.drawerLayout.isDrawerOpen(activity.drawerView)) {
			activity.drawerLayout.closeDrawer(activity.drawerView);
		} else {
			activity.drawerLayout.openDrawer(activity.drawerView);
		}
	}
}
