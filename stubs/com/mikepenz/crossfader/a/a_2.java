/*
 * Stand-in for the crossfader library's UI helper (com.mikepenz:crossfader is not served), under
 * the name its caller uses.
 */
package com.mikepenz.crossfader.a;

import android.content.Context;

public class a_2 {

    /** dp to pixels on this screen. */
    public static float a(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
