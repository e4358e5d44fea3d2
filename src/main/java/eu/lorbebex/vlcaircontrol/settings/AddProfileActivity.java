package eu.lorbebex.vlcaircontrol.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import eu.lorbebex.vlcaircontrol.R;

/**
 * Activity for selecting profile.
 * <p/>
 * Any profile can be selected, created, edited or deleted.
 */
public class AddProfileActivity extends FragmentActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_add_profile_activity);
        // Listen to on back button click
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Attach the profile list fragment unless it is already present
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment, so adding it again
        // would stack a second copy.
        Fragment profileFragment = fragmentManager.findFragmentByTag("add_profile");
        if (profileFragment == null) {
            profileFragment = new ProfileListFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame_add_profile, profileFragment, "add_profile")
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button behaves exactly like the system back key.
        onBackPressed();
    }
}
