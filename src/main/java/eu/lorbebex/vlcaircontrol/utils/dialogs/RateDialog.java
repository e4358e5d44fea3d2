/*
 * Dialog that asks the user to rate the app, with a decline button and an accept button. Declining
 * marks the app as rated through AppStateStore. Accepting opens a market link and marks the app
 * rated only if an activity handled it. The dialog closes itself whenever it stops, and in
 * onDestroy it sets all three buttons to null listeners.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;

public class RateDialog extends BaseDialog {

    // region Private Fields
    private View.OnClickListener noThanksListener;
    private View.OnClickListener rateListener;
    // endregion

    // region Lifecycle
    public RateDialog() {
        super();
        // Both listeners exist before onViewCreated passes them to the buttons.
        noThanksListener = new NoThanksClickListener(this);
        rateListener = new RateClickListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle state) {
        super.onViewCreated(view, state);

        // The title and buttons are set here, after the view exists, so BaseDialog applies them
        // directly.
        setContentLayout(R.layout.dialog_rate);
        setTitle(R.string.rate_app_title);
        setButtonOne(R.string.rate_app_no_thansk, noThanksListener);
        setButtonTwo(R.string.rate_app_yes, rateListener);
    }
    // endregion

    // region Utility Methods
    final void markRated() {
        // Writes the flag through AppStateStore, using the application context.
        AppStateStore store = new AppStateStore(getActivity().getApplicationContext());
        store.setAppRated(true);
    }

    final void openStore() {
        // The market scheme only works when some installed app handles it.
        try {
            final Intent playStore = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.example.vlcaircontrol"));
            startActivity(playStore);
            // Reached only if startActivity did not throw, so a failed launch leaves the app
            // unrated.
            markRated();
        } catch (ActivityNotFoundException e) {
            // no Play Store, nothing you can do here
        }
    }
    // endregion

    //region Overridden Methods
    @Override
    public void onStop() {
        // Closes the dialog whenever it stops. Allowing state loss avoids an exception when
        // dismissal happens after the state has been saved.
        super.onStop();
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each button call either updates the existing views or replaces the stored config, so
        // afterwards every button has a null listener.
        setButtonOne(android.R.string.untitled, null);
        setButtonTwo(android.R.string.untitled, null);
        setButtonThree(android.R.string.untitled, null);
    }
    //endregion
}
