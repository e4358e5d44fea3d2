/*
 * Binds custom-button data to list rows, reusing rows through a CustomButtonHolder kept in the row
 * tag. The constructor loads a white highlight colour and a colour state list from an XML
 * resource. getView gives the highlight to the matching row and the state list to every other row.
 * setSelectedCode only stores the code, so the highlight moves when the rows are next drawn.
 */
package eu.lorbebex.vlcaircontrol.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.CustomButtonData;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists custom buttons and shows in white the one whose code matches selectedCode.
 */
public class CustomButtonAdapter extends ArrayAdapter<CustomButtonData> {
 
	private final Activity activity;
 
	private ColorStateList textColors;
	private int selectedColor;
	private String selectedCode;
 
	public CustomButtonAdapter(Activity activity, List<CustomButtonData> data) {
		super(activity, R.layout.custom_button_item, data);
		this.activity = activity;
		
		this.selectedColor = activity.getResources().getColor(android.R.color.white);
		
		XmlResourceParser xrp = activity.getResources().getXml(R.color.listview_text_selector);
		
		try {
			// On a parse error the exception is only printed and construction goes on with
			// textColors unset.
			textColors = ColorStateList.createFromXml(activity.getResources(), xrp);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached whether or not parsing succeeded, because both exceptions are caught above.
		xrp.close();
	}
 
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = view;
 
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.custom_button_item, null);
 
			// configure view holder
			CustomButtonHolder viewHolder = new CustomButtonHolder();
			viewHolder.label = (TypefacedTextView) rowView.findViewById(R.id.item_name);
			
			rowView.setTag(viewHolder);
		}
 
		// fill data
		CustomButtonHolder holder = (CustomButtonHolder) rowView.getTag();
		// Row content is refilled on every call, since a recycled row still shows its previous
		// item.
		CustomButtonData data = getItem(position);
		holder.label.setText(data.getName());
		
		// Selection compares against the button code, not the displayed name, and a null
		// selectedCode highlights nothing.
		if (selectedCode != null && selectedCode.equals(data.getCode())) {
			holder.label.setTextColor(selectedColor);
		} else {
			// Set explicitly because a recycled row may still carry the highlight colour from
			// another item.
			holder.label.setTextColor(textColors);
		}
		
		return rowView;
	}

	public void setSelectedCode(String code) {
		this.selectedCode = code;
	}
}
