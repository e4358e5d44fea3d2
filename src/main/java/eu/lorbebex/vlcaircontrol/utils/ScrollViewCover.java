/*
 * ScrollView subclass with the three standard constructors whose touch handling only defers to
 * ScrollView, so it scrolls like a plain ScrollView while being its own type.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewCover extends ScrollView {

    public ScrollViewCover(Context context) {
        super(context);
    }

    public ScrollViewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
