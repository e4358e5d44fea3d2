/*
 * Feeds list scroll positions into a ScrollViewExt by writing the first visible row index into its
 * listOffset field on every scroll callback. Scroll state changes are ignored.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.widget.AbsListView;

/**
 * Keeps the scroll view's listOffset at the list's first visible row, so that
 * InterceptTouchListener hands scrolling back to the page only while the list is at its top.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final ScrollViewExt scrollView;

    ListScrollListener(ScrollViewExt scrollview) {
        scrollView = scrollview;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Zero means the list shows its first row; any other value is the index of the topmost
        // visible row.
        scrollView.listOffset = firstVisibleItem;
    }
}
