package eu.lorbebex.vlcaircontrol;

/**
 * Styleable arrays read by the custom views; index 0 of TypefacedTextView is its font file.
 */
public final class StyleAttributes {
    public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;
}
