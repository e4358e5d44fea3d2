/*
 * Hosts SettingsFragment under a header with a back button, and passes a successful result from
 * the profile list up to whoever started settings.
 */
package eu.lorbebex.vlcaircontrol.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import eu.lorbebex.vlcaircontrol.R;

/**
 * Settings activity.
 *
 */
public class SettingsActivity extends FragmentActivity implements View.OnClickListener {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Life Cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain btn_back and content_frame_settings, both looked up right after.
        setContentView(R.layout.settings_activity);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Attach the settings fragment unless it is already present
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under this tag, so the
        // lookup keeps a second copy from being added.
        Fragment settingsFragment = fragmentManager.findFragmentByTag("settings");
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame_settings, settingsFragment, "settings")
                    .commit();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	OnClickListener Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // The header back button does what the system back key does.
        onBackPressed();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Protected Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening the profile list
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // SettingsFragment starts the profile list through the activity, so its result lands
            // here rather than in the fragment; any other result leaves the activity's result as
            // the fragment last set it.
            setResult(resultCode);
        }
    }
}
