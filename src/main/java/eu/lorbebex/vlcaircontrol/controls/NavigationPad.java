/*
 * Wires a remote-control pad: clicking a navigation button sends its view tag as a key command
 * through the player's status request. The two custom buttons start with no tag. Clicking one
 * then, or long-clicking it at any time, opens the custom button editor, and the action returned
 * to onActivityResult sets the button's label and tag and saves it. Saved buttons are reapplied in
 * bind, and the first saved choice shows a one-time tip.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import eu.lorbebex.vlcaircontrol.CustomButtonActivity;
import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.request.SimpleRequest;
import eu.lorbebex.vlcaircontrol.data.CustomButtonData;
import eu.lorbebex.vlcaircontrol.preferences.CustomButtonStore;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;
import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

public class NavigationPad implements View.OnClickListener, View.OnLongClickListener {

	private TypefacedTextView customOneView;
	private TypefacedTextView customTwoView;
	private FragmentActivity activity;
	private boolean isLandscape;

	public NavigationPad(FragmentActivity activity) {
		this.activity = activity;
		// isLandscape is read once from a boolean resource at construction.
		isLandscape = activity.getResources().getBoolean(R.bool.isLandscape);
	}

	public void bind(View view) {
		View paddingTop = view.findViewById(R.id.dvd_padding_top);
		RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) paddingTop
				.getLayoutParams());
		// The top padding matches the action bar height, so the pad sits below it.
		params.height = AppUtils
				.getActionBarHeight(activity.getApplicationContext());

		view.findViewById(R.id.navigate_up).setOnClickListener(this);
		view.findViewById(R.id.navigate_down).setOnClickListener(this);
		view.findViewById(R.id.navigate_left).setOnClickListener(this);
		view.findViewById(R.id.navigate_right).setOnClickListener(this);
		view.findViewById(R.id.navigate_prev).setOnClickListener(this);
		view.findViewById(R.id.navigate_next).setOnClickListener(this);
		view.findViewById(R.id.navigate_toogle_fullscreen).setOnClickListener(
				this);
		view.findViewById(R.id.navigate_toogle_audio)
				.setOnClickListener(this);
		view.findViewById(R.id.navigate_toogle_subs).setOnClickListener(this);
		view.findViewById(R.id.navigate_menu).setOnClickListener(this);
		customOneView = ((TypefacedTextView) view
				.findViewById(R.id.navigate_custom_one));
		customOneView.setOnClickListener(this);
		customOneView.setOnLongClickListener(this);
		customTwoView = ((TypefacedTextView) view
				.findViewById(R.id.navigate_custom_two));
		customTwoView.setOnClickListener(this);
		customTwoView.setOnLongClickListener(this);
		CustomButtonStore store = new CustomButtonStore(
				activity.getApplicationContext());
		// A saved button gets its tag here, so a plain click sends a key instead of opening the
		// editor.
		if (store.hasButtonOne())
			applyCustomButton(store.getButtonOne(), customOneView);
		if (store.hasButtonTwo())
			applyCustomButton(store.getButtonTwo(), customTwoView);
	}

	@Override
	public void onClick(View v) {
		// An unassigned custom button (no tag) opens the editor; 69 and 70 are its request codes
		if ((v.getId() == R.id.navigate_custom_one) && (v.getTag() == null)) {
			openCustomButtonEditor(69, null);
		} else if ((v.getId() == R.id.navigate_custom_two)
				&& (v.getTag() == null)) {
			openCustomButtonEditor(70, null);
		} else {
			// For a custom button this is the code set by applyCustomButton.
			String value = (String) v.getTag();
			sendKey(value);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		boolean handled = false;
		// Long clicks reopen the editor for either custom button, passing its current code, or
		// null if it is unassigned.
		if (v.getId() == R.id.navigate_custom_one) {
			openCustomButtonEditor(69,
					(String) v.getTag());
			handled = true;
		} else if (v.getId() == R.id.navigate_custom_two) {
			openCustomButtonEditor(70,
					(String) v.getTag());
			handled = true;
		}
		return handled;
	}

	public void onActivityResult(int requestCode, Intent data) {
		// Results without the clicked_action extra change nothing.
		if (data != null && data.hasExtra("clicked_action")) {
			CustomButtonStore store = new CustomButtonStore(
					activity.getApplicationContext());
			CustomButtonData buttonData = data
					.getParcelableExtra("clicked_action");
			if (requestCode == 69) {
				applyCustomButton(buttonData, customOneView);
				store.setButtonOne(buttonData);
			} else if (requestCode == 70) {
				applyCustomButton(buttonData, customTwoView);
				store.setButtonTwo(buttonData);
			}
			// The flag is saved before the tip shows, so it appears only once. It is also shown
			// for a request code other than 69 or 70 if the extra is present.
			if (!store.isTipDialogShown()) {
				store.setTipDialogShown(true);
				showTipDialog();
			}
		}
	}

	private void applyCustomButton(CustomButtonData buttonData,
			TypefacedTextView view) {
		view.setText(buttonData.getName());
		// The tag is what onClick sends as the key value.
		view.setTag(buttonData.getCode());
	}

	private void sendKey(String value) {
		SimpleRequest request = new SimpleRequest(activity
				.getApplicationContext());
		// The value is appended as is, without URL encoding; a tag v yields ...command=key&val=v.
		request.setPath("/requests/status.xml?command=key&val=" + value);
		request.start();
	}

	/**
	 * requestCode comes back to onActivityResult. definedAction, when present, is passed under the
	 * extra key "definied_action".
	 */
	private void openCustomButtonEditor(int requestCode, String definedAction) {
		Intent intent = new Intent(activity, CustomButtonActivity.class);
		if (definedAction != null) {
			intent.putExtra("definied_action", definedAction);
		}
		// The result goes to the activity; this pad only sees it if its onActivityResult is called
		// with the same request code.
		activity.startActivityForResult(intent, requestCode);
	}

	private void showTipDialog() {
		TextDialog textDialog = new TextDialog();
		textDialog.show(activity.getSupportFragmentManager(), "tip_dialog");
		textDialog.setTextResource(R.string.tip_custom_activity);
		textDialog.setTitle(R.string.tip);
		textDialog
				.setButtonOne(R.string.great,
						new TipDismissListener(this, textDialog));
	}

}
