/*
 * Shows a CustomButtonFragment on its own screen with a back button. onCreate inflates the layout,
 * points the button at this activity, and adds a fresh fragment under the tag "customButton".
 * Clicking the button runs the activity's normal back handling.
 */
package eu.lorbebex.vlcaircontrol;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import eu.lorbebex.vlcaircontrol.playlist.CustomButtonFragment;

/**
 * Wrapper for CustomButtonFragment
 */
public class CustomButtonActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.custom_button_activity);
		View backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		FragmentManager manager = getSupportFragmentManager();
		CustomButtonFragment content = new CustomButtonFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.content_frame_buttons, content, "customButton");
		transaction.commit();
	}

	@Override
	public void onClick(View buttonBack) {
		// Routing through onBackPressed makes the on-screen button behave exactly like the
		// hardware back key.
		onBackPressed();
	}
}
