/*
 * A TextView that sets the ProximaNova-Light asset font in every constructor. The font applies
 * whether the view is built in code or inflated from a layout, with or without a default style.
 */
package beltaza.applock.photosafevault.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceUtil extends TextView {
    Context context;

    public TypefaceUtil(Context context) {
        super(context);
        this.context = context;
        applyFont();
    }

    public TypefaceUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont();
    }

    public TypefaceUtil(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyFont();
    }

    private void applyFont() {
        // The font file is loaded from assets again for each view that is created.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/ProximaNova-Light.ttf");
        setTypeface(typeface);
    }
}
