/*
 * Hosts the remote file browser. A FileBrowser controller fills the list and calls back here to
 * switch views, enable the confirm button and animate the favourite button. The favourite and
 * confirm buttons belong to the activity; they are wired in onActivityCreated and unwired in
 * onDestroyView. The showingFavourites flag records whether the list holds favourites or browsed
 * files; it is saved with the controller's state and drives the back button and the favourite
 * icon. A fresh start requests the root folder, while a recreation shows the saved list or
 * favourites when there are any.
 */
package eu.lorbebex.vlcaircontrol.playlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.controls.FileBrowser;
import eu.lorbebex.vlcaircontrol.controls.Refreshable;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.listeners.PlayerControls;
import eu.lorbebex.vlcaircontrol.listeners.ServiceCallback;
import eu.lorbebex.vlcaircontrol.utils.ListHeaderFragment;

/**
 * Browses and favourites files through FileBrowser. The switcher child is picked by index:
 * showError() shows 1, showFiles() 2, showNoFavourites() 3, and the retry link 0.
 */
public class FileBrowserFragment extends ListHeaderFragment implements View.OnClickListener, Refreshable, PlayerControls, ServiceCallback
{
    /**
     * Created in onCreateView, which runs before onActivityCreated, so the restore step and every
     * callback can use it.
     */
    private FileBrowser fileListController;

    private ImageView favouriteButton;
    private ImageView confirmButton;
    
    /**
     * Played on the favourite button by onFavouriteAdded.
     */
    private Animation heartAnimation;
    
    private ViewAnimator switcher;
    
    private boolean showingFavourites;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
	super.onActivityCreated(savedInstanceState);
	Activity activity = getActivity();
	favouriteButton = (ImageView) activity.findViewById(R.id.btn_favourities);
	confirmButton = (ImageView) activity.findViewById(R.id.btn_confirm);
	favouriteButton.setOnClickListener(this);
	confirmButton.setOnClickListener(this);
	// Runs here rather than in onCreateView because it sets favouriteButton's icon, and that
	// button is only looked up above.
	restoreState(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
	View root = inflater.inflate(R.layout.file_browser_fragment, container, false);
	ListView fileList = (ListView) root.findViewById(R.id.file_browser_list);
	addHeader(fileList);
	fileListController = new FileBrowser(fileList, getActivity(), getFragmentManager());
	fileListController.setListener(this);
	fileListController.setCallback(this);
	fileListController.setRefreshListener(this);
	
	root.findViewById(R.id.text_no_try_again).setOnClickListener(this);
	
	switcher = (ViewAnimator) root.findViewById(R.id.filebrowser_switcher);
	
	heartAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.heart_animation);
	
	return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
	super.onSaveInstanceState(outState);
	fileListController.saveState(outState);
	// Read back in restoreState so that favourites mode survives recreation.
	outState.putBoolean("displaying_fav", showingFavourites);
    }
    
    @Override
    public void setProfile(ProfilData data)
    {
	fileListController.setProfile(data);
    }
    
    @Override
    public void onClick(View v)
    {
	if (v == favouriteButton) {
	    // Leaves the showNoFavourites() view (child 3) before toggling favourites.
	    if (switcher.getDisplayedChild() == 3) {
		switcher.setDisplayedChild(2);
	    }
	    // The icon and the flag must change together, because onBackPressed() and
	    // onSaveInstanceState both read the flag.
	    if (showingFavourites) {
		fileListController.restoreSavedFiles();
		favouriteButton.setImageResource(R.drawable.favourities_off);
		showingFavourites = false;
	    } else {
		fileListController.loadFavourites();
		favouriteButton.setImageResource(R.drawable.favourities_on);
		showingFavourites = true;
	    }
	} else if (v == confirmButton) {
	    // The controller tracks which entries are checked; this fragment keeps no selection of its
	    // own.
	    fileListController.sendCheckedItems();
	    
	} else if (v.getId() == R.id.text_no_try_again) {
	    // Child 0 is shown while the root listing is requested again.
	    switcher.setDisplayedChild(0);
	    fileListController.requestRootListing();
	}
    }
    
    @Override
    public void showFiles()
    {
	// Showing the file list always leaves favourites mode, so the icon and the flag are reset
	// together.
	switcher.setDisplayedChild(2);
	favouriteButton.setImageResource(R.drawable.favourities_off);
	showingFavourites = false;
    }
    
    @Override
    public void showError()
    {
	switcher.setDisplayedChild(1);
    }
    
    @Override
    public void showNoFavourites()
    {
	switcher.setDisplayedChild(3);
    }
    
    @Override
    public void onSelectionStarted()
    {
	confirmButton.setImageResource(R.drawable.confirm_on);
	// Sending checked items is possible only while some are checked; onSelectionCleared makes
	// the button unclickable again.
	confirmButton.setClickable(true);
    }
    
    @Override
    public void onSelectionCleared()
    {
	confirmButton.setImageResource(R.drawable.confirm_off);
	confirmButton.setClickable(false);
    }
    
    @Override
    public void onFavouriteAdded()
    {
	favouriteButton.startAnimation(heartAnimation);
    }

    @Override
    public void onBackPressed()
    {
	if (showingFavourites) {
	    // In favourites mode, back goes through the button, which leaves favourites mode and
	    // restores the regular files.
	    favouriteButton.performClick();
	} else {
	    openDrawer();
	}
    }
    
    /**
     * A required callback; this screen has no count to display.
     */
    @Override
    public void setSelectedCount(int count)
    {
	//NOP
    }
    
    @Override
    public void onDestroyView()
    {
	super.onDestroyView();
	// Resets the buttons so that a recreated view starts with nothing checked and out of favourites
	// mode.
	onSelectionCleared();
	favouriteButton.setImageResource(R.drawable.favourities_off);
	// The buttons belong to the activity and outlive this view, so their listeners are cleared to
	// keep clicks from reaching a destroyed view.
	favouriteButton.setOnClickListener(null);
	confirmButton.setOnClickListener(null);
    }
    
    private void restoreState(Bundle savedInstanceState)
    {
	// The controller restores its own state first, so the getItems() checks below see the restored
	// list.
	fileListController.restoreState(savedInstanceState);
	if (savedInstanceState != null) {
	    boolean showingFavourites = savedInstanceState.getBoolean("displaying_fav");
	    // For example, if the list was saved with favourites off and holds browsed items, child 2
	    // shows it without a new request. If the saved list is empty, the root folder is requested
	    // again.
	    if (showingFavourites || (fileListController.hasSavedItems(savedInstanceState) && fileListController.getItems().size()>0)) {
		switcher.setDisplayedChild(2);
	    } else {
		fileListController.requestRootListing();
	    }
	    if (showingFavourites) {
		favouriteButton.setImageResource(R.drawable.favourities_on);
		this.showingFavourites = true;
		// An empty favourites list shows child 3, the same view as showNoFavourites().
		if (fileListController.getItems().size() == 0) {
		    showNoFavourites();
		}
	    } 
	} else {
	    // With no saved state this is a fresh start, so the root folder is requested.
	    fileListController.requestRootListing();
	}
    }
}
