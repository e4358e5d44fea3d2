/*
 * Main screen of the remote: it hosts one content fragment (player, playlist or file browser) next
 * to a navigation drawer menu. It runs a RefreshTask for as long as it lives. Results from
 * StatusRequest reach MainStatusListener, which pushes each StatusData to the current fragment and
 * the volume handler and caches it in statusData, so newly created fragments start from the last
 * known status. Menu clicks go through onItemClick to onMessage, which swaps the fragment and
 * rewires its callbacks; the last menu row opens settings instead. When the settings or tutorial
 * screens return OK, the stored connection profile is reloaded into every component that uses it.
 */
package eu.lorbebex.vlcaircontrol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.adapter.MenuAdapter;
import eu.lorbebex.vlcaircontrol.listeners.Refreshable;
import eu.lorbebex.vlcaircontrol.listeners.ResultCallback;
import eu.lorbebex.vlcaircontrol.request.ResultListener;
import eu.lorbebex.vlcaircontrol.request.StatusRequest;
import eu.lorbebex.vlcaircontrol.data.MenuItemData;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.data.menu.MenuItems;
import eu.lorbebex.vlcaircontrol.phone.CallStateListener;
import eu.lorbebex.vlcaircontrol.settings.SettingsActivity;
import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;
import eu.lorbebex.vlcaircontrol.preferences.ProfileStore;
import eu.lorbebex.vlcaircontrol.tutorial.TutorialActivity;
import eu.lorbebex.vlcaircontrol.utils.dialogs.BaseFragment;
import eu.lorbebex.vlcaircontrol.utils.dialogs.RateDialog;
import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;
import eu.lorbebex.vlcaircontrol.utils.dialogs.VolumeDialog;

import java.util.List;

public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
		ResultCallback, Refreshable {
	/**
	 * Package-visible so that the drawer and click listeners in this package can read it directly.
	 */
	DrawerLayout drawerLayout;
	View drawerView;
	StatusRequest statusRequest;

	private CallStateListener phoneStateListener;

	VolumeDialog volumeKeyHandler;
	private FragmentManager fragmentManager;
	MenuAdapter menuAdapter;
	TextView titleView;
	/**
	 * The single fragment shown in R.id.content_frame under the tag "content"; it is replaced by
	 * onMessage and restored by restoreContentFragment.
	 */
	BaseFragment contentFragment;
	/**
	 * Latest status written by MainStatusListener. It stays null until the first result arrives.
	 */
	StatusData statusData = null;
	private ViewAnimator menuSwitcher;

	private View.OnClickListener menuClickListener = new ToggleDrawerClickListener(
			this);
	private ResultListener statusListener = new MainStatusListener(this);
	/**
	 * Created by restartStatusPolling at the end of onCreate; onDestroy stops it without a null
	 * check.
	 */
	private RefreshTask statusTask;

	private TelephonyManager telephonyManager;

	/**
	 * Request code for TutorialActivity. Settings uses 10, and codes 69 and 70 are forwarded to
	 * the content fragment.
	 */
	private static int tutorialRequestCode = 123;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.sliding_panel);

		// toggle drawer
		ImageView menuButton = (ImageView) findViewById(R.id.btn_menu);
		menuButton.setOnClickListener(this.menuClickListener);

		// The call-state listener is registered only when the telephony service exists; onDestroy
		// unregisters it under the same null check.
		phoneStateListener = new CallStateListener(getApplicationContext());
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null)
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		// DrawerToggleListener reads titleView and menuAdapter, which are assigned further down in
		// onCreate, before any drawer event can arrive.
		drawerLayout.setDrawerListener(new DrawerToggleListener(this));
		drawerView = findViewById(R.id.drawer);
		// drawer content
		titleView = (TextView) findViewById(R.id.text_context);
		volumeKeyHandler = new VolumeDialog(this);
		fragmentManager = getSupportFragmentManager();
		statusRequest = new StatusRequest(getApplicationContext());
		// The listener is attached before restartStatusPolling runs, so the first result has a
		// receiver.
		statusRequest.setListener(this.statusListener);
		// menu
		menuSwitcher = (ViewAnimator) findViewById(R.id.action_bar_menu_switcher);
		// Defaults to the first menu item when there is no saved state.
		int itemIndex = 0;
		MenuItems manager = new MenuItems(getApplicationContext());
		List<MenuItemData> items = manager.getItems();
		ListView menuList = (ListView) findViewById(R.id.list_menu);
		menuAdapter = new MenuAdapter(this, items);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);

		// restore content
		restoreContentFragment();

		// restore state
		String title;
		// Restores the switcher page and the selected menu row under the same keys that
		// onSaveInstanceState writes.
		if (state != null) {
			int displayedChild = state.getInt("displayingChild");
			menuSwitcher.setDisplayedChild(displayedChild);
			itemIndex = state.getInt("menuItemSelectedIndex");
			menuAdapter.setSelectedPosition(itemIndex);
			title = items.get(itemIndex).getTitle();
		} else
			title = items.get(itemIndex).getTitle();
		titleView.setText(title);

		// check is first run and do startup start dialogs when starting app
		if (state == null) {
			AppStateStore storage = new AppStateStore(getApplicationContext());
			checkTutorial(storage);
			checkVersion(storage);
			checkRateDialog(storage);
		}

		// Called last, once statusRequest and contentFragment are ready.
		restartStatusPolling();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("displayingChild", menuSwitcher.getDisplayedChild());
		outState.putInt("menuItemSelectedIndex",
				menuAdapter.getSelectedPosition());
	}

	/**
	 * Maps the action to a fragment and a switcher page: "player" gives page 0, "playlist" page 1
	 * and "browser" page 2. Any other action keeps itemIndex at 0 and the current fragment object.
	 */
	@Override
	public void onMessage(String action) {
		int itemIndex = 0;
		if ("player".equals(action)) {
			contentFragment = new eu.lorbebex.vlcaircontrol.playlist.PlayerFragment();
		} else if ("playlist".equals(action)) {
			itemIndex = 1;
			contentFragment = new eu.lorbebex.vlcaircontrol.playlist.PlaylistFragment();
		} else if ("browser".equals(action)) {
			itemIndex = 2;
			contentFragment = new eu.lorbebex.vlcaircontrol.playlist.FileBrowserFragment();
		}
		// The new fragment starts from the last cached status instead of waiting for the next
		// result.
		contentFragment.setArguments(createStatusArgs());
		// The callbacks point at this activity before the replace transaction is committed.
		registerContentListeners();
		replaceContentFragment();
		menuSwitcher.setDisplayedChild(itemIndex);
		closeDrawer();
	}

	public void replaceContentFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction
				.replace(R.id.content_frame, contentFragment, "content");
		transaction.commit();
	}

	@Override
	public void openDrawer() {
		drawerLayout.openDrawer(drawerView);
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerView);
	}

	/**
	 * Volume keys go to volumeKeyHandler and return true, so the system does not also handle them.
	 * All other keys fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			volumeKeyHandler.volumeUp();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			volumeKeyHandler.volumeDown();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Returns an empty bundle before the first status arrives, so fragments must cope with a
	 * missing "statusData" key.
	 */
	private Bundle createStatusArgs() {
		Bundle statusArgs = new Bundle();
		if (statusData != null)
			statusArgs.putParcelable("statusData", statusData);
		return statusArgs;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// subfragment requested result
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 69 and 70 belong to the content fragment and are handed only to it.
		if (requestCode == 69 || requestCode == 70) {
			if (contentFragment != null)
				contentFragment
						.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// settings result
		if ((requestCode == 10 || requestCode == tutorialRequestCode)
				&& (resultCode == RESULT_OK)) {
			// set connection profile as active
			ProfileStore store = new ProfileStore(getApplicationContext());
			ProfilData profile = store.load();
			statusRequest.setProfile(profile);
			volumeKeyHandler.setProfile(profile);
			// apply other setings
			phoneStateListener.loadSettings();
			if (contentFragment != null)
				contentFragment.setProfile(profile);
		} else if (requestCode == tutorialRequestCode
				&& resultCode == RESULT_CANCELED)
			showNoProfileDialog();
	}

	@Override
	public void onBackPressed() {
		// Default back handling happens only when isDrawerOpen(drawerView) is true. Otherwise the content
		// fragment handles it.
		if (drawerLayout.isDrawerOpen(drawerView))
			super.onBackPressed();
		else if (contentFragment != null)
			contentFragment.onBackPressed();
	}

	/**
	 * The last menu row is the settings entry, and every row before it selects a content screen.
	 * Example: with 4 rows, positions 0 to 2 call onMessage, and position 3 opens SettingsActivity
	 * with request code 10.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position < (menuAdapter.getCount() - 1)) {
			// set title
			MenuItemData item = menuAdapter.getMenuItem(position);
			titleView.setText(item.getTitle());
			// open content fragment
			onMessage(item.getAction());
			// inform adapter, which item is selected
			menuAdapter.setSelectedPosition(position);
		} else {
			// / last position was selected, so: open settings menu
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivityForResult(intent, 10);
		}
		drawerLayout.closeDrawer(drawerView);
	}

	/**
	 * Stops requests and the refresh task, and removes the telephony and fragment callbacks so
	 * that nothing keeps calling into the destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		statusRequest.cancel();
		statusTask.stop();
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		unregisterContentListeners();
	}

	/**
	 * Stops any earlier task before creating and starting a new RefreshTask, so the old one is not
	 * left running beside it.
	 */
	private void restartStatusPolling() {
		if (statusTask != null)
			statusTask.stop();
		statusTask = new RefreshTask(this);
		statusTask.start();
	}

	/**
	 * Cancel only dismisses the dialog. Settings opens SettingsActivity with code 10, whose OK
	 * result loads the profile in onActivityResult.
	 */
	private void showNoProfileDialog() {
		TextDialog dialog = new TextDialog();
		dialog.setTitle(R.string.connection_no_profile_title);
		dialog.setTextResource(R.string.connection_no_profile_msg);
		dialog.setButtonOne(R.string.cancel, new CancelDialogClickListener(this,
				dialog));
		dialog.setButtonTwo(R.string.menu_settings,
				new OpenSettingsClickListener(this, dialog));
		dialog.show(fragmentManager, "no_profile_dialog");
	}

	/**
	 * On the first launch it starts the tutorial and marks it shown immediately, so the tutorial
	 * is not offered again even if cancelled. Later launches show the no-profile dialog while the
	 * stored profile still has DEFAULT_ID.
	 */
	private void checkTutorial(AppStateStore storage) {
		if (!storage.isHelpShown()) {
			Intent intent = new Intent(this, TutorialActivity.class);
			startActivityForResult(intent, tutorialRequestCode);
			storage.setHelpShown(true);

		} else {
			// no connection profile configured yet
			ProfileStore profileStore = new ProfileStore(getApplicationContext());
			ProfilData profile = profileStore.load();
			if (profile.getId() == ProfileStore.DEFAULT_ID.longValue())
				showNoProfileDialog();
		}
	}

	/**
	 * Shows the what's-new dialog once for each installed version code: a differing stored code is
	 * overwritten before the dialog appears. If the package lookup fails, the check is skipped.
	 */
	private void checkVersion(AppStateStore storage) {
		try {
			int versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			if (storage.getAppVersion() != versionCode) {
				storage.setAppVersion(versionCode);
				showWhatsNewDialog();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// ignore exception, ahhh ...
		}
	}

	/**
	 * AppStateStore decides whether the rating prompt is due.
	 */
	private void checkRateDialog(AppStateStore storage) {
		if (storage.shouldPromptRating())
			(new RateDialog()).show(fragmentManager, "rate_dialog_tag");
	}

	private void showWhatsNewDialog() {
		TextDialog dialog = new TextDialog();
		dialog.setTitle(R.string.whats_new_title);
		dialog.setTextResource(R.string.whats_new);
		dialog.setButtonOne(R.string.close, new DismissDialogClickListener(
				this, dialog));
		dialog.show(fragmentManager, "whats_new_dialog");
	}

	/**
	 * After recreation the FragmentManager already holds the fragment tagged "content", so it is
	 * reused rather than a second one being added. Its callbacks are then pointed at this new
	 * activity instance.
	 */
	private void restoreContentFragment() {
		contentFragment = (BaseFragment) fragmentManager.findFragmentByTag("content");
		if (contentFragment == null) {
			contentFragment = new eu.lorbebex.vlcaircontrol.playlist.PlayerFragment();
			fragmentManager.beginTransaction().add(R.id.content_frame,
					contentFragment, "content").commit();

		}
		this.registerContentListeners();
	}

	/**
	 * Both setters receive this activity, and unregisterContentListeners clears the same two.
	 */
	private void registerContentListeners() {
		if (contentFragment != null) {
			contentFragment.setCallback(this);
			contentFragment.setListener(this);
		}
	}

	private void unregisterContentListeners() {
		if (contentFragment != null) {
			contentFragment.setCallback(null);
			contentFragment.setListener(null);
		}
	}
}
