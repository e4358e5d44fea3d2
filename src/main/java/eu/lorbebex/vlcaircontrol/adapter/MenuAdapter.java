/*
 * Binds menu entries, each with a title and an icon, to list rows, reusing rows through a
 * MenuHolder kept in the row tag. One position is marked selected, starting at 0: its title uses a
 * colour resource, and the other titles use a colour state list loaded from XML in the
 * constructor. setSelectedPosition stores the new position and redraws the list at once.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.MenuItemData;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MenuAdapter extends ArrayAdapter<MenuItemData> {
 
	private final Activity activity;
 
	private ColorStateList textColors;
	private int selectedColor;
	private int selectedPosition;
	
	public MenuAdapter(Activity activity, List<MenuItemData> data) {
		super(activity, R.layout.menu_item, data);
		this.activity = activity;

		// Resolved once here, so getView only assigns an int per row.
		selectedColor = activity.getResources().getColor(R.color.back_menu_button_clicked_color);
		
		XmlResourceParser xrp = activity.getResources().getXml(R.color.menu_text_selector);
		
		try {
			// On a parse error the exception is only printed and textColors stays unset.
			textColors = ColorStateList.createFromXml(activity.getResources(), xrp);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		selectedPosition = 0;
	}
 
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = view;
 
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.menu_item, null);
 
			// configure view holder
			MenuHolder viewHolder = new MenuHolder();
			viewHolder.icon = (ImageView) rowView.findViewById(R.id.item_menu_img);
			viewHolder.label = (TypefacedTextView) rowView.findViewById(R.id.item_name);
			
			rowView.setTag(viewHolder);
		}
 
		// fill data
		MenuHolder holder = (MenuHolder)rowView.getTag();
		MenuItemData data = getItem(position); 
		holder.label.setText(data.getTitle());
		holder.icon.setImageDrawable(data.getIcon());
		
		
		// Both branches set a colour because a recycled row may still carry the highlight from its
		// previous position.
		if (position == selectedPosition) {
			holder.label.setTextColor(selectedColor);
		} else {
			holder.label.setTextColor(textColors);
		}

		
		return rowView;
	}
	
	public MenuItemData getMenuItem(int position) {
		return getItem(position);
	}

	/**
	 * No range check is made; a position outside the list matches no row, so nothing is
	 * highlighted.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws the visible rows so the old highlight is replaced by the new one.
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
}
