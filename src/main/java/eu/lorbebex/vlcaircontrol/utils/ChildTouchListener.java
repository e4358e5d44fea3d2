/*
 * Touch listener set on ScrollViewExt. Events from the view whose id matches viewId go to the
 * scroll view's own handler, all others go to its list, and every event is consumed.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.view.MotionEvent;
import android.view.View;

class ChildTouchListener implements View.OnTouchListener {

    final ScrollViewExt scrollView;

    ChildTouchListener(ScrollViewExt scrollview) {
        scrollView = scrollview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (view.getId() == scrollView.viewId)
            scrollView.onTouchEvent(motionevent);
        else
            scrollView.listView.onTouchEvent(motionevent);
        return true;
    }
}
