/*
 * Returns the display size in pixels as {width, height}.
 */
package com.dalvilix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * @return {width, height} of the screen in px
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // DisplayMetrics follows the current orientation, so width and height swap after the
        // device rotates.
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }
}
