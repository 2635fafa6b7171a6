/*
 * Converts dp to px by multiplying with the display density: at density 1.5, 3 dp is 4.5, which
 * Math.round makes 5 px.
 */
package com.dalvilix.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to px by the display density, rounded to the nearest px.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
