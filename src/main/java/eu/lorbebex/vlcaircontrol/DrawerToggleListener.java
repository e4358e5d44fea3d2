/*
 * Keeps the title text in step with the navigation drawer. Opening the drawer shows the app name,
 * and closing it restores the title of the menu item that the adapter marks as selected.
 */
package eu.lorbebex.vlcaircontrol;

import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
	final MainActivity activity;

	public DrawerToggleListener(MainActivity activity) {
		super(activity, activity.drawerLayout, -1, -1);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View view) {
		activity.titleView.setText(R.string.app_name);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		activity.titleView.setText(activity.menuAdapter.getMenuItem(
				activity.menuAdapter.getSelectedPosition()).getTitle());
	}
}
