/*
 * Shows the remote playlist in a list with a header and lets the user select, remove and clear
 * entries. A PlaylistRequest fetches the entries and reports through onResult, after which
 * showPlaylist fills the MediaListView and applies the current status. It then picks a
 * ViewAnimator child: 0 while loading, 2 for entries, 3 for an empty list, and onFinished shows 1.
 * The edit and refresh buttons belong to the activity, so they are wired in onActivityCreated and
 * unhooked in onDestroyView. updateEditMode reads the current selection mode and draws the
 * opposite, so every call to it comes before the setSelectionMode toggle.
 */
package eu.lorbebex.vlcaircontrol.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.controls.MediaListView;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.request.DoneListener;
import eu.lorbebex.vlcaircontrol.request.PlaylistRequest;
import eu.lorbebex.vlcaircontrol.request.ResultListener;
import eu.lorbebex.vlcaircontrol.request.SimpleRequest;
import eu.lorbebex.vlcaircontrol.listeners.ServiceCallback;
import eu.lorbebex.vlcaircontrol.utils.ListHeaderFragment;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

import java.util.List;

public class PlaylistFragment extends ListHeaderFragment implements
        View.OnClickListener, DoneListener, ResultListener, ServiceCallback
{
    private MediaListView playlist;
    private ViewAnimator switcher;
    /**
     * Layout text of the count label, captured once so each update rebuilds the label from it
     * rather than appending to the previous text.
     */
    private String selectedCountFormat;
    private TypefacedTextView selectedCountText;
    private ImageView editButton;
    private ImageView refreshButton;
    private LinearLayout editLayout;
    /**
     * Spins the refresh button during a reload; it is cleared in showPlaylist, onFinished and
     * onDestroyView.
     */
    private Animation rotateAnimation;

    /**
     * The result must be a List of entries; showPlaylist takes it as is.
     */
    @Override
    public void onResult(Object result)
    {
        showPlaylist((List) result);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // These views are looked up in the activity, not in this fragment's layout, which is why
        // onDestroyView resets them.
        editButton = (ImageView) getActivity().findViewById(R.id.btn_edit);
        refreshButton = (ImageView) getActivity().findViewById(R.id.btn_refresh_pl);
        editButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // A saved edit_mode of true re-enters selection mode: updateEditMode shows the edit bar
        // first, then the toggle turns the mode on.
        if (savedInstanceState != null && savedInstanceState.containsKey("edit_mode")
                && savedInstanceState.getBoolean("edit_mode")) {
            updateEditMode();
            playlist.setSelectionMode(!playlist.isSelectionMode());
        }
        playlist.restoreState(savedInstanceState);
        // Restored entries are shown directly only when they exist and are non-empty; otherwise
        // the playlist is fetched again.
        if (playlist.hasSavedItems(savedInstanceState) && playlist.getItems().size() != 0) {
            switcher.setDisplayedChild(2);
        } else {
            loadPlaylist();
        }
        Bundle bundle = getArguments();
        // A statusData Parcelable in the arguments is handed to setStatus at start, before any
        // status update arrives.
        if (bundle != null && bundle.containsKey("statusData")) {
            setStatus((StatusData) bundle.getParcelable("statusData"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // playlist, switcher and the other views exist only after this runs, and onActivityCreated
        // and the click handlers rely on them.
        View view = inflater.inflate(R.layout.playlist_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.list_playlist);
        addHeader(list);
        playlist = new MediaListView(list, getActivity());
        // The fragment registers itself as both listener and callback of the list, so it receives
        // the selection and done calls below.
        playlist.setListener(this);
        playlist.setCallback(this);
        switcher = (ViewAnimator) view.findViewById(R.id.playlist_switcher);
        editLayout = (LinearLayout) view.findViewById(R.id.layout_button_playlist_edit);
        LinearLayout clearPlaylist = (LinearLayout) view.findViewById(R.id.btn_clear_playlist);
        LinearLayout clearSelected = (LinearLayout) view.findViewById(R.id.btn_clear_selected);
        selectedCountText = (TypefacedTextView) view.findViewById(R.id.text_selected_count);
        // The layout text is kept as a prefix for setSelectedCount.
        selectedCountFormat = selectedCountText.getText().toString();
        view.findViewById(R.id.text_no_try_again).setOnClickListener(this);
        view.findViewById(R.id.text_no_playlist_item).setOnClickListener(this);
        clearPlaylist.setOnClickListener(this);
        clearSelected.setOnClickListener(this);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        playlist.saveState(outState);
        // Saving the edit flag alongside the list lets onActivityCreated put the view back into
        // selection mode.
        outState.putBoolean("edit_mode", playlist.isSelectionMode());
    }

    private void loadPlaylist()
    {
        PlaylistRequest request = new PlaylistRequest(getActivity().getApplicationContext());
        request.setListener(this);
        request.start();
    }

    public void showPlaylist(List mediaList)
    {
        // Order: replace the entries, then pick the empty or list child (this also leaves
        // selection mode for an empty list), then apply the latest status and redraw. The refresh
        // spin ends whatever the entry count.
        playlist.replaceItems(mediaList);
        updateEmptyState(mediaList);
        playlist.updateStatus(getStatus());
        playlist.refresh();
        refreshButton.clearAnimation();
        refreshButton.setEnabled(true);

    }

    @Override
    public void onFinished()
    {
        // Shows child 1 and stops the refresh spin; unlike showPlaylist it leaves the entries
        // untouched.
        switcher.setDisplayedChild(1);
        refreshButton.clearAnimation();
        refreshButton.setEnabled(true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_edit:
                updateEditMode();
                playlist.setSelectionMode(!playlist.isSelectionMode());
                playlist.refresh();
                break;
            case R.id.btn_refresh_pl:
                // Disabled for the reload so repeated taps cannot start overlapping requests;
                // showPlaylist or onFinished enables it again.
                v.setEnabled(false);
                v.startAnimation(rotateAnimation);
                switcher.setDisplayedChild(0);
                loadPlaylist();
                break;
            case R.id.text_no_try_again:
                // Reloads without disabling or spinning the refresh button.
                switcher.setDisplayedChild(0);
                loadPlaylist();
                break;
            case R.id.btn_clear_playlist:
                // The player is told to empty its playlist, and the local list is cleared at once
                // without waiting for the reply. Whatever mode was active, this ends outside
                // selection mode: if the toggle turns the mode on, updateEmptyState on the now
                // empty list turns it off again. It then shows child 3 and disables edit.
                clearPlaylist();
                playlist.clearItems();
                updateEditMode();
                playlist.setSelectionMode(!playlist.isSelectionMode());
                updateEmptyState(playlist.getItems());
                break;
            case R.id.btn_clear_selected:
                playlist.sendCheckedItems();
                break;
            case R.id.text_no_playlist_item:
                onMessage("browser");
                break;
        }
    }

    @Override
    public void onSelectionStarted()
    { }

    @Override
    public void setSelectedCount(int count)
    {
        // A layout prefix P and a count of 3 give "P (3)"; building from the saved prefix each
        // time keeps earlier counts from stacking up.
        selectedCountText.setText(selectedCountFormat + " (" + count + ")");

    }

    @Override
    public void onSelectionCleared()
    {
        setSelectedCount(0);
    }

    @Override
    public void onDone()
    {
        // Recomputes the empty or list child and the edit button's enabled state from the list's
        // current entries.
        updateEmptyState(playlist.getItems());
    }

    @Override
    public void onStatusUpdated(StatusData status)
    {
        // Status may arrive before onCreateView has created the list. Each update also redraws
        // the rows, keeping their checks.
        if (playlist != null) {
            playlist.updateStatus(status);
            playlist.redraw();
        }
    }

    private void updateEditMode()
    {
        // Reads the mode before it changes: leaving selection hides the edit bar and restores the
        // plain icon, while entering shows the bar with the active icon.
        if (playlist.isSelectionMode()) {
            editLayout.setVisibility(View.GONE);
            editButton.setImageResource(R.drawable.edit);
        } else {
            editButton.setImageResource(R.drawable.edit_on);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    private void clearPlaylist()
    {
        SimpleRequest request = new SimpleRequest(getActivity().getApplicationContext());
        // The status request carries the pl_empty command; no listener is set, so its outcome is
        // not observed here.
        request.setPath("/requests/status.xml?command=pl_empty");
        request.start();
    }

    private void updateEmptyState(List mediaList)
    {
        // An empty list also forces selection mode off. Edit is enabled only while at least one
        // entry exists.
        if (mediaList.size() == 0) {
            switcher.setDisplayedChild(3);
            if (playlist.isSelectionMode()) {
                updateEditMode();
                playlist.setSelectionMode(!playlist.isSelectionMode());
            }
        } else {
            switcher.setDisplayedChild(2);
        }
        editButton.setEnabled(mediaList.size() > 0);
    }

    @Override
    public void onBackPressed()
    {
        // In selection mode back only leaves that mode, through the edit button's click handler.
        // It does not open the drawer.
        if (playlist.isSelectionMode()) {
            editButton.performClick();
        } else {
            openDrawer();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The buttons outlive this view in the activity, so their icon, listeners and animation
        // are reset here. Edit stays disabled until updateEmptyState sees entries again.
        super.onDestroyView();
        editButton.setImageResource(R.drawable.edit);
        editButton.setEnabled(false);
        editButton.setOnClickListener(null);
        refreshButton.setOnClickListener(null);
        refreshButton.clearAnimation();
        refreshButton.setEnabled(true);
    }
}
