/*
 * Hosts the tutorial screen. It inflates the layout and makes the back button act like the system
 * back key. It adds the tutorial fragment only on first creation, so a fragment restored after
 * recreation is not added a second time.
 */
package eu.lorbebex.vlcaircontrol.tutorial;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import eu.lorbebex.vlcaircontrol.R;

public class TutorialActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        findViewById(R.id.btn_back).setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame_tutorial, new TutorialFragment(), "tutorial").commit();
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
