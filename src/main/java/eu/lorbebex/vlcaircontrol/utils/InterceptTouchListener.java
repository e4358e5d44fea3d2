/*
 * List touch listener that decides, event by event, whether the enclosing ScrollViewExt may
 * intercept. It stores the last Y on the scroll view and the last action on itself, so each
 * decision can be compared with the previous event.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.view.MotionEvent;
import android.view.View;

class InterceptTouchListener implements View.OnTouchListener {

    final ScrollViewExt scrollView;
    private int lastAction;

    InterceptTouchListener(ScrollViewExt scrollview) {
        scrollView = scrollview;
        lastAction = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        int action = motionevent.getAction();
        // While the outer view is not scrolled to its end, other than on down-to-move and
        // move-to-up transitions, a move lets the parent intercept and the list receives no event.
        if (scrollView.getBottomDiff() != 0 && (lastAction != MotionEvent.ACTION_DOWN || action != MotionEvent.ACTION_MOVE) && (lastAction != MotionEvent.ACTION_MOVE || action != MotionEvent.ACTION_UP)) {
            if (motionevent.getAction() == MotionEvent.ACTION_MOVE)
                scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // With the list at its top and the finger moving downward, the gesture is
                    // handed back so the outer view can scroll up.
                    if (scrollView.listOffset == 0 && scrollView.getUpDiff() == 0 && scrollView.canMoveDown(motionevent.getY()))
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            view.onTouchEvent(motionevent);
        }
        scrollView.lastY = motionevent.getY();
        lastAction = action;
        return true;
    }
}
