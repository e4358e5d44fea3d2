package eu.lorbebex.vlcaircontrol.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.adapter.ProfileAdapter;
import eu.lorbebex.vlcaircontrol.database.ProfilesStore;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.preferences.ProfileStore;
import eu.lorbebex.vlcaircontrol.utils.ListHeaderFragment;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;
import eu.lorbebex.vlcaircontrol.utils.dialogs.AddProfileDialog;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ItemSelectListener;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ListDialog;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ProfileActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows a list of stored profiles.
 * <p/>
 * Only single profile can be active at the moment
 */
public class ProfileListFragment extends ListHeaderFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ProfileActionListener, ItemSelectListener {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private ProfileAdapter profileAdapter;
    /**
     * Holds ProfilData. The adapter shares this list, so change it in place and notify the adapter
     * rather than reassigning it.
     */
    private List profiles;
    private ViewAnimator animator;
    private ListView profileList;
    private Activity activity;
    private ImageView addButton;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fragment Life Cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assign button add and attach listener to it to allow users add profiles
        addButton = (ImageView) getActivity().findViewById(R.id.btn_add);
        // This button lives in the activity layout, not in this fragment's view, so its listener
        // is cleared in onDetach().
        addButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        animator = (ViewAnimator) inflater.inflate(R.layout.setting_add_profile_fragment, container, false);
        activity = getActivity();
        profiles = new ArrayList();
        // Load stored profiles
        ProfilesStore store = new ProfilesStore(activity.getApplicationContext());
        // The store is opened only around each read and closed right after.
        store.open();
        profiles.addAll(store.getAll());
        store.close();
        // Make list populated with elements previously loaded
        profileAdapter = new ProfileAdapter(activity, profiles);
        profileList = (ListView) animator.findViewById(R.id.list_profiles);
        // The click handlers subtract one from positions when a header view is present.
        addHeader(profileList);
        profileList.setOnItemClickListener(this);
        profileList.setOnItemLongClickListener(this);
        profileList.setAdapter(profileAdapter);
        // Handle when user wants to add a profile in order to continue using application
        TypefacedTextView addProfileButton = (TypefacedTextView) animator.findViewById(R.id.text_no_profiles_item);
        addProfileButton.setOnClickListener(this);
        // Select profile loaded from default preferences
        loadSelectedProfile();
        // Display 'no profiles created' view or list with created profiles
        if (profiles.size() == 0) {
            // Child 1 is the "no profiles" view and child 0 the list. onProfileAdded switches back
            // to 0.
            animator.setDisplayedChild(1);
        }
        // Reconnect with dialogs
        setupDialogListeners();
        return animator;
    }

    @Override
    public void onClick(View v) {
        // Show a dialog form to allow users to input profile credentials
        showAddProfileDialog(null);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Calculate clicked item, in case of header view has been attached
        int adjustedPosition = profileList.getHeaderViewsCount() > 0 ? position - 1 : position;
        // Save active profile in local preferences
        saveSelectedProfile((ProfilData) profiles.get(adjustedPosition));
        // Notify caller about changes and close activity
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Calculate clicked item, in case of header view has been attached
        int adjustedPosition = profileList.getHeaderViewsCount() > 0 ? position - 1 : position;
        // Show context menu (with edit or delete options)
        showActivityPicker((ProfilData) profiles.get(adjustedPosition));
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	ProfileActionListener Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onProfileAdded(ProfilData profile) {
        // Add newly created profile from dialog to view
        profiles.add(profile);
        profileAdapter.notifyDataSetChanged();
        // Leave the empty view once the first profile exists.
        if (animator.getDisplayedChild() == 1) {
            animator.setDisplayedChild(0);
        }
    }

    @Override
    public void onProfileUpdated(ProfilData profile) {
        // If profile being edited is selected in application save it to local preferences
        if (profileAdapter.getSelectedId() == profile.getId()) {
            saveSelectedProfile(profile);
            // Notify caller about profile being changed
            activity.setResult(Activity.RESULT_OK);
        }
        // Reload profiles
        ProfilesStore store = new ProfilesStore(activity.getApplicationContext());
        store.open();
        profiles.clear();
        profiles.addAll(store.getAll());
        store.close();
        profileAdapter.notifyDataSetChanged();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	ItemSelectListener Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemSelected(int position, Object tag) {
        handleDialogResult(position, (ProfilData) tag);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Public Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void handleDialogResult(int position, ProfilData profile) {
        // Positions follow the order of R.array.profiles: 0 is edit, 1 is delete. Reordering that
        // array means changing these branches.
        if (position == 0) {
            // Edit
            showAddProfileDialog(profile);
        } else if (position == 1) {
            // Delete
            ProfilesStore store = new ProfilesStore(activity.getApplicationContext());
            store.open();
            // Deleted before getAll() below, so the reloaded list no longer contains it.
            store.delete(profile);
            // Reset selected profile if it was deleted
            if (profile.getId() == profileAdapter.getSelectedId()) {
                clearSelectedProfile();
                // DEFAULT_ID matches no row, so none shows as selected.
                profileAdapter.setSelectedId(ProfileStore.DEFAULT_ID);
                // The active profile changed, so the caller is told even though nothing was
                // selected.
                activity.setResult(Activity.RESULT_OK);
            }
            // Reload profiles
            profiles.clear();
            profiles.addAll(store.getAll());
            store.close();
            profileAdapter.notifyDataSetChanged();
            // Make 'no profiles created' view visible to user to let him know what is really going on
            if (profiles.size() == 0) {
                animator.setDisplayedChild(1);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Release the listener reference held by the activity's button
        addButton.setOnClickListener(null);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Private Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private void setupDialogListeners() {
        FragmentManager fragmentManager = getFragmentManager();
        // Dialog which allows to add new profile
        AddProfileDialog addProfileDialog = (AddProfileDialog) fragmentManager.findFragmentByTag("add_profile_dialog");
        if (addProfileDialog != null) {
            addProfileDialog.setListener(this);
        }
        // Context menu item selection is here
        ListDialog activityDialog = (ListDialog) fragmentManager.findFragmentByTag("selected_activity_dialog");
        if (activityDialog != null) {
            activityDialog.setItemListener(this);
        }
    }

    /**
     * Creates and show dialog for adding or editing a profile.
     */
    private void showAddProfileDialog(ProfilData profile) {
        // A new dialog is made on every call. The title is the same for adding and editing; a null
        // profile means adding.
        AddProfileDialog dialog = new AddProfileDialog();
        dialog.setTitle(R.string.add_profile);
        dialog.setListener(this);
        if (profile != null) {
            dialog.setProfile(profile);
        }
        // This tag is how setupDialogListeners finds the dialog after recreation.
        dialog.show(getFragmentManager(), "add_profile_dialog");
    }

    /**
     * Creates and show dialog for modifying profile.
     */
    private void showActivityPicker(ProfilData profile) {
        ListDialog listDialog = new ListDialog();
        listDialog.setTitle(R.string.select_activity);
        listDialog.setItemsResId(R.array.profiles);
        listDialog.setItemListener(this);
        // The profile rides on the dialog and comes back as the tag in onItemSelected.
        listDialog.setItemTag(profile);
        listDialog.show(getFragmentManager(), "selected_activity_dialog");
    }

    /**
     * Loads selected profile and marks it in the list.
     */
    private void loadSelectedProfile() {
        ProfileStore profileStore = new ProfileStore(activity.getApplicationContext());
        ProfilData selectedProfile = profileStore.load();
        // With no saved selection this is DEFAULT_ID, which matches no row.
        profileAdapter.setSelectedId(selectedProfile.getId());
        profileAdapter.notifyDataSetChanged();
    }

    /**
     * Saves selected profile.
     *
     * @param profile - profile to be saved in memory
     */
    private void saveSelectedProfile(ProfilData profile) {
        ProfileStore store = new ProfileStore(activity.getApplicationContext());
        store.save(profile);
    }

    /**
     * Resets selected profile.
     */
    private void clearSelectedProfile()  {
        ProfileStore store = new ProfileStore(activity.getApplicationContext());
        // reset() stores defaults and DEFAULT_ID in place of the deleted profile.
        store.reset();
    }
}
