/*
 * Binds playlist media to rows with a name, a duration and a checkbox, reusing rows through a
 * PlaylistHolder kept in the row tag. In selection mode each row shows its checkbox, hides the
 * duration and uses the normal text colours; otherwise the checkbox is hidden and a played item's
 * name is drawn white. The played flag is set by updateFromStatus, which compares the status album
 * with each item's name, or by selectPosition, which picks by index. Both route through
 * setCurrentMedia, which unmarks the previously tracked item first.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.MediaData;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PlaylistAdapter extends CheckableArrayAdapter {
		private final Activity activity;
		/**
		 * The same list given to the superclass, kept for index access and iteration in
		 * selectPosition and highlightCurrent.
		 */
		private List items;
		private MediaData currentMedia;
		private boolean selectionMode;

		private ColorStateList textColors;
		private int selectedColor;
		
		public PlaylistAdapter(Activity activity, List<MediaData> data) {
			super(activity, R.layout.playlist_item, data);
			this.activity = activity;
			this.items = data;
			this.selectedColor = activity.getResources().getColor(android.R.color.white);
			
			XmlResourceParser xrp = activity.getResources().getXml(R.color.listview_text_selector);
			
			try {
				textColors = ColorStateList.createFromXml(activity.getResources(), xrp);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;

			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.playlist_item, null);

				// configure view holder
				PlaylistHolder viewHolder = new PlaylistHolder();
				viewHolder.label = (TypefacedTextView) rowView.findViewById(R.id.item_name);
				viewHolder.duration = (TypefacedTextView) rowView.findViewById(R.id.item_duration);
				viewHolder.checkBox = (CheckBox) rowView.findViewById(R.id.item_checkbox);
				
				bindClickListener(viewHolder);
				
				rowView.setTag(viewHolder);
			}

			// fill data
			PlaylistHolder holder = (PlaylistHolder)rowView.getTag();
			MediaData data = (MediaData) getItem(position);
			holder.label.setText(
				data.getName()
			);
			
			// Selection mode overrides the played highlight, so checked rows read in the normal
			// colour.
			if (isSelectionMode()) {
				holder.label.setTextColor(textColors);
			} else if (data.isPlayed()) {
				holder.label.setTextColor(selectedColor);
			} else {
				holder.label.setTextColor(textColors);
			}
			
			holder.label.setTag(Integer.valueOf(position));
			
			if (isSelectionMode()) {
				holder.duration.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(data.isChecked());
			} else {
				holder.duration.setVisibility(View.VISIBLE);
				
				// A negative duration, such as -1, hides the field; 0 and above are formatted by
				// AppUtils.formatDuration.
				if (data.getDuration() >= 0) {
					holder.duration.setText( AppUtils.formatDuration(data.getDuration(), false) );
					holder.duration.setVisibility(View.VISIBLE);
				} else {
					holder.duration.setVisibility(View.GONE);
				}
				
				holder.checkBox.setVisibility(View.GONE);				
			}
			// Set in both modes so the click listener resolves the item this recycled row now
			// shows.
			holder.checkBox.setTag(Integer.valueOf(position));
			return rowView;
		}
		
		
		public boolean isSelectionMode() {
			return selectionMode;
		}
		
		/**
		 * Only stores the flag; rows switch layout when the list is next drawn.
		 */
		public void setSelectionMode(boolean selectionMode) {
			this.selectionMode = selectionMode;
		}
		
		public void selectPosition(int position) {
			// Out-of-range positions such as -1 or items.size() give null, which only clears the
			// current item.
			MediaData selected = (position >= 0 && position < items.size() ? (MediaData)items.get(position) : null);
			setCurrentMedia(selected);
		}

		public void updateFromStatus(StatusData status) {
			highlightCurrent(status);
		}

		private void highlightCurrent(StatusData status) {
			String current = (status == null ? "" : status.getAlbum());
			for (Object item : items) {
				MediaData media = (MediaData)item;
				// Exact match of the status album against the item name; a null album leaves every
				// item unplayed.
				boolean sameFile = (current != null && current.equals(media.getName()));
				// With no match, currentMedia keeps its old reference, but the loop still clears
				// every item's played flag.
				if (sameFile) {
					// nastavit aktualny
					setCurrentMedia(media);
				}
				// indikovat ak je aktualny (highlighted)
				media.setPlayed(sameFile);
				
				
			}
		}
		
		/**
		 * Clears the played flag on the previous item before marking the new one; passing null
		 * only clears it.
		 */
		private void setCurrentMedia(MediaData newMedia) {
			// old
			if (currentMedia != null) {
				currentMedia.setPlayed(false);
			}
			// save curent = new
			currentMedia = newMedia;
			// set played
			if (currentMedia != null) {
				currentMedia.setPlayed(true);
			}
		}
	}
