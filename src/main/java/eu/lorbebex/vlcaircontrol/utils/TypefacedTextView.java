package eu.lorbebex.vlcaircontrol.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.lorbebex.vlcaircontrol.StyleAttributes;

public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttributes.TypefacedTextView);
            String fontFile = styledAttributes.getString(0);
            styledAttributes.recycle();
            if (fontFile != null) {
                setTypeface(TypefaceCache.getInstance().getTypeface(context, fontFile));
            }
        }
    }
}
