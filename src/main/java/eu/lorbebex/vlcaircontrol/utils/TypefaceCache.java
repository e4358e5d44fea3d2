/*
 * Process-wide cache of typefaces loaded from asset paths. The single instance is created in the
 * static initializer. Each font path is read from assets on first request and served from the map
 * after that.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    private static TypefaceCache instance;
    private HashMap typefaces;

    public static TypefaceCache getInstance() {
        return instance;
    }

    private TypefaceCache() {
        typefaces = new HashMap();
    }

    public Typeface getTypeface(Context context, String font) {
        Typeface typeface;
        if (!typefaces.containsKey(font)) {
            typeface = Typeface.createFromAsset(context.getAssets(), font);
            typefaces.put(font, typeface);
        } else {
            typeface = (Typeface) typefaces.get(font);
        }
        return typeface;
    }

    static {
        instance = new TypefaceCache();
    }
}
