/*
 * Fragment base that gives a ListView an empty header as tall as the action bar, so the first rows
 * start below a bar drawn over the list; back presses are ignored.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.utils.dialogs.BaseFragment;

public class ListHeaderFragment extends BaseFragment {

    private LinearLayout headerView;

    @Override
    public void onBackPressed() {
    }

    public void addHeader(ListView listView) {
        addHeaderView(listView);
    }

    protected void addHeaderView(ListView listView) {
        // Each call builds a new header and replaces the stored reference, so calling twice adds
        // two headers.
        headerView = new LinearLayout(getActivity().getApplicationContext());
        headerView.setOnClickListener(null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AppUtils.getActionBarHeight(getActivity().getApplicationContext()));
        headerView.setLayoutParams(layoutParams);
        listView.addHeaderView(headerView);
    }
}
