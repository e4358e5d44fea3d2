/*
 * Text view that, when inflated from XML, applies the font named by its typeface attribute as an
 * asset path. The font is fetched through TypefaceCache, so each font file is loaded once.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.lorbebex.vlcaircontrol.R;

public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in layout editor previews; without the attribute the default font stays.
        if (!isInEditMode()) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
            String fontFile = styledAttributes.getString(R.styleable.TypefacedTextView_typeface);
            styledAttributes.recycle();
            if (fontFile != null) {
                setTypeface(TypefaceCache.getInstance().getTypeface(context, fontFile));
            }
        }
    }
}
