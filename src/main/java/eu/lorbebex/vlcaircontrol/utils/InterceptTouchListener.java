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
        if (scrollView.getLayoutTop() != 0 && (lastAction != 0 || action != 2) && (lastAction != 2 || action != 1)) {
            if (motionevent.getAction() == 2)
                scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            switch (action) {
                case 0:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;

                case 1:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;

                case 2:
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
