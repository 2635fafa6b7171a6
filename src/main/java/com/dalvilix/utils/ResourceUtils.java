/*
 * Maps a resource name to its generated integer id through getIdentifier, for four resource types,
 * each method fixing the type string.
 */
package com.dalvilix.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package. 0 means there is none of that name.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    private static int getId(Context context, String name, String type) {
        // Passing the app's package name limits the lookup to the app's own resources, so a name
        // that exists only among the platform's resources gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
