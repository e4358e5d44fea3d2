/*
 * Tutorial screen content that lets the user create a connection profile or open a donation page
 * in a browser. The add-profile button opens an AddProfileDialog tagged "add_profile_dialog", with
 * this fragment as its listener. When the dialog reports a new profile, the profile is saved
 * through ProfileStore and the host activity's result is set to OK. The host captured in onAttach
 * serves both the view setup and this save path.
 */
package eu.lorbebex.vlcaircontrol.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.preferences.ProfileStore;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;
import eu.lorbebex.vlcaircontrol.utils.dialogs.AddProfileDialog;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ProfileActionListener;

public class TutorialFragment extends Fragment implements View.OnClickListener, ProfileActionListener {

    /**
     * Host activity captured in onAttach, which the fragment lifecycle runs before onCreateView.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_fragment, container, false);
        View paddingTop = view.findViewById(R.id.tutorial_padding_top);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) paddingTop.getLayoutParams();
        // Sizes the top spacer to the action bar height so the content starts below a bar drawn
        // over it; the existing params object is changed in place before the view is laid out.
        params.height = AppUtils.getActionBarHeight(activity.getApplicationContext());
        view.findViewById(R.id.add_profile).setOnClickListener(this);
        view.findViewById(R.id.donate_me).setOnClickListener(this);
        TextView configureUrl = (TextView) view.findViewById(R.id.configure_url);
        Linkify.addLinks(configureUrl, Linkify.WEB_URLS);
        // After a configuration change the FragmentManager restores a showing dialog but not its
        // listener, so it is looked up by the same tag used in showAddProfileDialog and
        // re-attached.
        AddProfileDialog dialog = (AddProfileDialog) getFragmentManager().findFragmentByTag("add_profile_dialog");
        if (dialog != null) {
            dialog.setListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_profile) {
            showAddProfileDialog();
        } else if (v.getId() == R.id.donate_me) {
            openDonationPage();
        }
    }

    private void showAddProfileDialog() {
        AddProfileDialog addProfileDialog = new AddProfileDialog();
        addProfileDialog.setTitle(R.string.add_profile);
        addProfileDialog.setListener(this);
        addProfileDialog.show(getFragmentManager(), "add_profile_dialog");
    }

    private void openDonationPage() {
        String url = "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onProfileAdded(ProfilData profilData) {
        // Setting RESULT_OK tells whoever started the host activity for a result that a profile
        // now exists.
        new ProfileStore(activity.getApplicationContext()).save(profilData);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onProfileUpdated(ProfilData profilData) {
    }
}
