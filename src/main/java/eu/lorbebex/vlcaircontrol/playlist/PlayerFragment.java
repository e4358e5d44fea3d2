/*
 * Drives the playback screen: a now-playing view, the playlist, transport controls and a
 * navigation pad. A two-child switcher holds the main layout and the pad. onCreateView builds the
 * views and their controllers. onActivityCreated then wires the activity's refresh and pad
 * buttons, restores which child was showing and requests the playlist. PlaylistRequest delivers
 * items through onResult, which replaces the list, and the status callbacks update the now-playing
 * view, list and controls. In portrait the list sits under a scrolling cover, so a posted task
 * scrolls to the cover after the list changes.
 */
package eu.lorbebex.vlcaircontrol.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.controls.CoverLayoutController;
import eu.lorbebex.vlcaircontrol.controls.MediaListView;
import eu.lorbebex.vlcaircontrol.controls.NavigationPad;
import eu.lorbebex.vlcaircontrol.controls.NowPlayingView;
import eu.lorbebex.vlcaircontrol.controls.PlayerControls;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.request.DoneListener;
import eu.lorbebex.vlcaircontrol.request.PlaylistRequest;
import eu.lorbebex.vlcaircontrol.request.ResultListener;
import eu.lorbebex.vlcaircontrol.utils.ListHeaderFragment;
import eu.lorbebex.vlcaircontrol.utils.ScrollViewCover;
import eu.lorbebex.vlcaircontrol.utils.ScrollViewExt;

import java.util.List;

public class PlayerFragment extends ListHeaderFragment implements View.OnClickListener, DoneListener, ResultListener
{
    private NowPlayingView mediaInfoController;
    private MediaListView controlListController;
    /**
     * Package-private so that DelayedListUpdate and DelayedListUpdateRetry can call it. It is
     * given views only in portrait.
     */
    CoverLayoutController coverController;
    private PlayerControls controlController;
    private NavigationPad dvdController;
    
    private ImageView refreshButton;
    private ImageView dvdButton;
    
    private ViewAnimator switcher;
    
    private Animation rotateAnimation;
    
    /**
     * Set from a boolean resource in onCreateView. It is package-private because the delayed tasks
     * read it to skip the cover scroll in landscape.
     */
    boolean isLandscape;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
	super.onActivityCreated(savedInstanceState);
	Activity activity = getActivity();
	refreshButton = (ImageView) activity.findViewById(R.id.btn_refresh);
	// The refresh button may be absent from the activity layout, so every use of it is
	// null-checked; the pad button is assumed present.
	if (refreshButton != null) {
	    refreshButton.setOnClickListener(this);
	}
	dvdButton = (ImageView) activity.findViewById(R.id.btn_dvd_control);
	dvdButton.setOnClickListener(this);

	rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
	
	// Must come after the dvdButton lookup, because restoring child 1 works by clicking that
	// button.
	restoreDvdState(savedInstanceState);
	
	loadPlaylist();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
	switcher = (ViewAnimator) inflater.inflate(R.layout.player_fragment, container, false);
	// Set before the setup below, because both the list header and the cover wiring depend on it.
	isLandscape = getResources().getBoolean(R.bool.isLandscape);
	
	mediaInfoController = new NowPlayingView();
	mediaInfoController.setup(getActivity().getApplicationContext(), switcher.findViewById(R.id.media_info_text), (ImageView) switcher.findViewById(R.id.cover), (RelativeLayout) switcher.findViewById(R.id.layout_no_cover));
	
	ListView controlList = (ListView) switcher.findViewById(R.id.player_control_list);
	// Only the landscape list gets a header. In portrait the list is handed to the cover
	// controller instead.
	if (isLandscape) {
	    addHeader(controlList);
	}
	controlListController = new MediaListView(controlList, getActivity());
	controlListController.setUpdateListener(this);
	
        coverController = new CoverLayoutController(getActivity());
        if (!isLandscape) {
	    coverController.setViews((ScrollViewExt) switcher.findViewById(R.id.paralex_scroll), (ScrollViewCover) switcher.findViewById(R.id.scroll_cover), controlList);
        }
        
        controlController = new PlayerControls(getActivity());
        controlController.bindViews(switcher.findViewById(R.id.control_layout));

        dvdController = new NavigationPad(getActivity());
        dvdController.bind(switcher.findViewById(R.id.dvd_control));
	Log.d(null, "ON CREATE VIEW");
	return switcher;
    }
    
    @Override
    public void onPause()
    {
	super.onPause();
	Log.d(null, "ON PAUSE");
    }
    
    @Override
    public void onResume()
    {
	super.onResume();
	Log.d(null, "ON RESUME");
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
	super.onSaveInstanceState(outState);
	// Lets restoreDvdState reopen the pad after recreation.
	outState.putInt("displayed_child", switcher.getDisplayedChild());
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	// Only RESULT_OK results are forwarded to the pad controller; cancelled ones are dropped, and
	// the superclass is called in both cases.
	if (resultCode == Activity.RESULT_OK) {
	    dvdController.onActivityResult(requestCode, data);
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    public void onListLoaded(List items)
    {	
	controlListController.replaceItems(items);
	// Redraws the replaced items and keeps their checks; nothing is deleted on load.
	controlListController.redraw();
	// Posted to the list's message queue, so the cover scroll runs after the current pass, once
	// the new items are in place.
	controlListController.getListView().post(new DelayedListUpdate(this));

	// Re-enables refresh and stops the spin that onClick started.
	if (refreshButton != null) {
	    refreshButton.setEnabled(true);
	    refreshButton.clearAnimation();
	}
    }

    @Override
    public void onFinished()
    {
	// Applies the same reset as after a load, for requests that report completion here instead.
	if (refreshButton != null) {
	    refreshButton.setEnabled(true);
	    refreshButton.clearAnimation();
	}
    }
    
    @Override
    public void onStatusUpdated(StatusData statusInfo)
    {	
	mediaInfoController.bindStatus(statusInfo);
	controlListController.updateStatus(statusInfo);
	controlListController.refresh();
    }

    @Override
    public void onMediaChanged(StatusData statusInfo)
    {
	mediaInfoController.start();
    }

    @Override
    public void onStatusCleared()
    {
	mediaInfoController.showNoCover();
    }
    
    @Override
    public void onStatusApplied(StatusData statusInfo)
    {
	controlController.updateStatus(statusInfo);
    }

    @Override
    public void onClick(View v)
    {
	if (v == refreshButton) {
	    // Disabled while loading, so repeated taps cannot start overlapping requests until
	    // onListLoaded or onFinished re-enables it.
	    v.setEnabled(false);
	    v.startAnimation(rotateAnimation);
	    loadPlaylist();
	} else if (v == dvdButton) {
	    // Toggles between child 0 and child 1, and the icon switches with the child shown.
	    if (switcher.getDisplayedChild() == 0) {
		dvdButton.setImageResource(R.drawable.dvd_on);
		switcher.setDisplayedChild(1);
	    } else {
		dvdButton.setImageResource(R.drawable.dvd_off);
		switcher.setDisplayedChild(0);
	    }
	}
    }
  
    @Override
    public void onDone()
    {
	controlListController.getListView().post(new DelayedListUpdateRetry(this));
    }
    
    @Override
    public void onBackPressed()
    {
	// While the pad is showing, back switches to child 0 instead of opening the drawer.
	if (switcher.getDisplayedChild() == 1) {
	    dvdButton.performClick();
	} else {
	    openDrawer();
	}
    }
    
    @Override
    public void onDestroyView()
    {
	super.onDestroyView();
	if (refreshButton != null) {
	    refreshButton.setOnClickListener(null);
	    refreshButton.setEnabled(true);
	    refreshButton.clearAnimation();
	}
	// Resets the activity-owned pad button so that a recreated view, which starts on child 0,
	// shows the matching icon.
	dvdButton.setImageResource(R.drawable.dvd_off);
	dvdButton.setOnClickListener(null);
	// Stops the now-playing view started in onMediaChanged.
	mediaInfoController.stop();
    }
    
    private void restoreDvdState(Bundle savedInstanceState)
    {
	if (savedInstanceState != null && savedInstanceState.containsKey("displayed_child")) {
	    int child = savedInstanceState.getInt("displayed_child");
	    if (child == 1) {
		// Clicking, rather than setting the child directly, keeps the icon and the switcher in
		// step.
		dvdButton.performClick();
	    }
	}
    }
    
    @Override
    public void onResult(Object items)
    {
	// The request's result is cast to a List of playlist items.
	onListLoaded((List) items);
    }
    
    private void loadPlaylist()
    {
	PlaylistRequest request = new PlaylistRequest(getActivity().getApplicationContext());       
        // This fragment is the listener, so the request's outcome arrives in this fragment's
        // callback methods.
        request.setListener(this);
        request.start();
    }
}
