/*
 * ScrollView that coordinates scrolling with an inner ListView. Its own touches go through
 * ChildTouchListener, list touches through InterceptTouchListener, and list scrolling through
 * ListScrollListener, and all of them read the package fields here. Scroll changes are forwarded
 * to a ScrollListener. setListView and setMotionListener must both be called before any
 * interaction, because those paths use them without null checks.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import eu.lorbebex.vlcaircontrol.controls.ScrollListener;

public class ScrollViewExt extends ScrollView {

    /**
     * Id captured at construction; ChildTouchListener uses it to tell its own events from the
     * list's, and a later setId is not reflected here.
     */
    int viewId;
    ListView listView;
    int listOffset = 0;
    /**
     * Y of the previous list touch, written by InterceptTouchListener; -1 before any touch.
     */
    float lastY = -1;
    private ScrollListener motionListener;
    private OnTouchListener touchListener = new ChildTouchListener(this);
    private OnTouchListener listViewTouchListener = new InterceptTouchListener(this);
    private AbsListView.OnScrollListener listViewScrollListener = new ListScrollListener(this);

    public ScrollViewExt(Context context) {
        super(context);
        setupTouchListeners();
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListeners();
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouchListeners();
    }


    public void setListView(ListView listView) {
        this.listView = listView;
        this.listView.setOnTouchListener(listViewTouchListener);
        this.listView.setOnScrollListener(listViewScrollListener);
    }

    public void setMotionListener(ScrollListener listener) {
        this.motionListener = listener;
    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // Drag-and-drop events are never dispatched to children.
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.motionListener.onScroll(l, t);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void setupTouchListeners() {
        this.setOnTouchListener(touchListener);
        viewId = this.getId();
    }

    final int getBottomDiff() {
        View view = this.getChildAt(this.getChildCount() - 1);
        // Pixels of content still below the visible area, which is 0 once scrolled to the end. For
        // example, last child bottom 1500, height 800 and scrollY 700 give 0. Requires at least
        // one child.
        return view.getBottom() - (this.getHeight() + this.getScrollY());
    }

    final int getUpDiff() {
        return listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() + listOffset : 0;
    }

    final boolean canMoveDown(float f)
    {
        return lastY < f;
    }
}
