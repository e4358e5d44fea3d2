/*
 * Shows a list of hotkey actions read from a bundled JSON resource and hands the tapped action
 * back to the calling activity. onCreateView reads the raw resource as UTF-8 text and parses its
 * "actions" array into CustomButtonData items for the adapter. An action code passed in through
 * the intent is marked as selected. A tap stores the chosen item under "clicked_action", sets
 * RESULT_OK and leaves the screen.
 */
package eu.lorbebex.vlcaircontrol.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.adapter.CustomButtonAdapter;
import eu.lorbebex.vlcaircontrol.data.CustomButtonData;
import eu.lorbebex.vlcaircontrol.utils.ListHeaderFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomButtonFragment extends ListHeaderFragment implements AdapterView.OnItemClickListener
{
    private ListView listView;
    private CustomButtonAdapter buttonAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.custom_button_fragment, container, false);
	
	buttonAdapter = new CustomButtonAdapter(getActivity(), loadButtons());
	
	// When the intent carries "definied_action", that code is marked as the current selection in
	// the list.
	if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("definied_action")) {
	    String code = getActivity().getIntent().getStringExtra("definied_action");
	    buttonAdapter.setSelectedCode(code);
	}
	listView = (ListView) root.findViewById(R.id.list_custom_button);
	addHeader(listView);
	listView.setOnItemClickListener(this);
	listView.setAdapter(buttonAdapter);
	return root;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
	// Positions include the list header, if one is present
	int adjustedPosition = (listView.getHeaderViewsCount() > 0) ? position - 1 : position;
	// For example, with a header present, a tap at position 3 maps to adapter item 2.
	CustomButtonData item = buttonAdapter.getItem(adjustedPosition);
	
	Intent data = new Intent();
	// Because it goes in as an intent extra, CustomButtonData must be a Parcelable or Serializable
	// type.
	data.putExtra("clicked_action", item);
	getActivity().setResult(Activity.RESULT_OK, data);
	// Leaves the screen after the result has been set.
	getActivity().onBackPressed();
    }
    
    private List loadButtons()
    {
	List items = new ArrayList();
	try {
	    // A JSONException stops parsing. If "actions" is missing or unreadable the list comes back
	    // empty; if a later entry fails, only the items parsed before it are returned.
	    JSONObject root = new JSONObject(readHotkeysJson());
	    JSONArray actions = root.getJSONArray("actions");
	    for (int i = 0; i < actions.length(); i++) {
		CustomButtonData item = new CustomButtonData(actions.getJSONObject(i));
		items.add(item);
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return items;
    }
    
    private String readHotkeysJson()
    {
	Writer writer = new StringWriter();
        // The stream is copied in 1024-char chunks until read returns -1 at end of stream.
        char[] buffer = new char[1024];
	try {
	    Reader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.hotkeys), "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            reader.close();
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	    // On a read failure the screen is left, but the method still returns whatever text was
	    // copied before the error.
	    getActivity().onBackPressed();
	} catch (IOException e) {
	    e.printStackTrace();
	    getActivity().onBackPressed();
	}
        return writer.toString();
    }
}
