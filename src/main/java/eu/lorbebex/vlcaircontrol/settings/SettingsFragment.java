/*
 * Builds the main settings screen: three checkboxes for call handling, plus rows that open the
 * profile list, the tutorial, a donation page and a rating dialog. Checkbox states are read from
 * CallSettingsStore when the view is made. Each click on a call row flips its checkbox, saves the
 * new value and sets the activity result to RESULT_OK. Every row click goes through the one
 * onClick, switched on view id.
 */
package eu.lorbebex.vlcaircontrol.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.preferences.CallSettingsStore;
import eu.lorbebex.vlcaircontrol.tutorial.TutorialActivity;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;
import eu.lorbebex.vlcaircontrol.utils.dialogs.RateDialog;

/**
 * Fragment for main settings window.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private Activity activity;
    /**
     * Kept as fields so onClick can flip and read them; the click listeners are on the setting
     * rows, not on these boxes.
     */
    private CheckBox incomingCheckBox;
    private CheckBox outgoingCheckBox;
    private CheckBox hangUpCheckBox;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Life Cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, after onCreateView has run, which is why onCreateView calls getActivity()
        // itself; onClick relies on this field.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        int actionBarHeight = AppUtils.getActionBarHeight(getActivity().getApplicationContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.dvd_padding_top).getLayoutParams();
        // Changes the spacer's existing layout params in place, so its height equals the action
        // bar height once laid out.
        params.height = actionBarHeight;
        incomingCheckBox = (CheckBox) view.findViewById(R.id.check_setting_phone_incoming);
        outgoingCheckBox = (CheckBox) view.findViewById(R.id.check_setting_phone_outcoming);
        hangUpCheckBox = (CheckBox) view.findViewById(R.id.check_setting_phone_hang_out);
        // Initial states come from the store, which defaults each option to true.
        CallSettingsStore settingsStore = new CallSettingsStore(getActivity());
        incomingCheckBox.setChecked(settingsStore.isIncomingCalls());
        outgoingCheckBox.setChecked(settingsStore.isOutcomingCalls());
        hangUpCheckBox.setChecked(settingsStore.isHangUp());
        view.findViewById(R.id.setting_connection).setOnClickListener(this);
        view.findViewById(R.id.setting_phone_incoming).setOnClickListener(this);
        view.findViewById(R.id.setting_phone_outcoming).setOnClickListener(this);
        view.findViewById(R.id.setting_phone_hang_out).setOnClickListener(this);
        view.findViewById(R.id.setting_help).setOnClickListener(this);
        view.findViewById(R.id.setting_donate).setOnClickListener(this);
        view.findViewById(R.id.setting_app_rate).setOnClickListener(this);
        return view;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	OnClickListener Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_connection:
                // Started from the activity, not the fragment, so the result with request code 100
                // reaches SettingsActivity.onActivityResult.
                activity.startActivityForResult(new Intent(getActivity(), AddProfileActivity.class), 100);
                break;
            case R.id.setting_phone_incoming:
                // Flip first, then save what the box now shows: an unchecked box becomes checked
                // and true is stored.
                incomingCheckBox.setChecked(!incomingCheckBox.isChecked());
                new CallSettingsStore(getActivity()).setIncomingCalls(incomingCheckBox.isChecked());
                // Tells the caller of settings that a call option changed.
                activity.setResult(Activity.RESULT_OK);
                break;
            case R.id.setting_phone_outcoming:
                outgoingCheckBox.setChecked(!outgoingCheckBox.isChecked());
                new CallSettingsStore(getActivity()).setOutcomingCalls(outgoingCheckBox.isChecked());
                activity.setResult(Activity.RESULT_OK);
                break;
            case R.id.setting_phone_hang_out:
                hangUpCheckBox.setChecked(!hangUpCheckBox.isChecked());
                new CallSettingsStore(getActivity()).setHangUp(hangUpCheckBox.isChecked());
                activity.setResult(Activity.RESULT_OK);
                break;
            case R.id.setting_help:
                // Plain start; no result is expected.
                startActivity(new Intent(activity, TutorialActivity.class));
                break;
            case R.id.setting_donate:
                // Opens the page with ACTION_VIEW; startActivity throws ActivityNotFoundException
                // if nothing can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID")));
                break;
            case R.id.setting_app_rate:
                RateDialog rateDialog = new RateDialog();
                // The tag names this dialog in the fragment manager.
                rateDialog.show(getFragmentManager(), "rate_dialog_tag");
                break;
        }
    }
}
