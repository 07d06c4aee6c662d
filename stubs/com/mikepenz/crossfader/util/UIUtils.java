/*
 * Stand-in for the crossfader library's UI helper (com.mikepenz:crossfader is not served).
 */
package com.mikepenz.crossfader.util;

import android.content.Context;

public class UIUtils {

    /** dp to pixels on this screen. */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
