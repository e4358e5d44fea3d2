/*
 * Binds connection profiles to list rows through a ProfileHolder kept in the row tag.
 * setSelectedId stores the chosen profile id, and getView compares each profile's id with it when
 * the row is drawn, so a change shows on the next redraw.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

import java.util.List;

/**
 * Lists connection profiles with the name, and the ip and port joined by a colon. The radio
 * button is on the profile whose id equals selectedId.
 */
public class ProfileAdapter extends ArrayAdapter<ProfilData> {
		private final Activity activity;
		/**
		 * Boxed and null until setSelectedId is first called.
		 */
		private Long selectedId;

		public ProfileAdapter(Activity activity, List<ProfilData> data) {
			super(activity, R.layout.profile_item, data);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;

			if (view == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.profile_item, null);

				// configure view holder
				ProfileHolder viewHolder = new ProfileHolder();
				viewHolder.name = (TypefacedTextView) rowView.findViewById(R.id.item_name);
				viewHolder.value = (TypefacedTextView) rowView.findViewById(R.id.item_value);
				viewHolder.radioButton = (RadioButton) rowView.findViewById(R.id.radio_profile);
				
				rowView.setTag(viewHolder);
			}

			// fill data
			ProfileHolder holder = (ProfileHolder) rowView.getTag();
			ProfilData data = getItem(position);
			holder.name.setText(data.getName());
			// Rebuilt on every bind; a profile with port 8080 shows its ip followed by ":8080".
			holder.value.setText(data.getIp() + ":" + data.getPort());
			// selectedId is unboxed here, so setSelectedId has to be called before the first row
			// is drawn.
			holder.radioButton.setChecked(
				data.getId() == selectedId.longValue()
			);

			return rowView;
		}

		public void setSelectedId(long id) {
			selectedId = Long.valueOf(id);
		}
		
		/**
		 * Returns null if setSelectedId has never been called.
		 */
		public Long getSelectedId() {
			return selectedId;
		}
		
	}
