/*
 * Static helpers shared by the Robolectric tests. They read view ids and log lines by name, and
 * they edit the app's manifest meta-data in place, so a test must call setMetaData before the code
 * under test reads that key.
 */
package com.dalvilix.milib;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.dalvilix.utils.ResourceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests of both ends of the app share: ids by name, the log, the manifest's meta-data. */
final class AppTestSupport {

    /**
     * Not meant to be built; every member is static.
     */
    private AppTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Delegates to the same lookup the app uses, so a view name missing from the resources gives
     * 0, and findViewById(0) then finds nothing.
     */
    static int id(String name) {
        return ResourceUtils.getViewId(app(), name);
    }

    /**
     * True as soon as any message logged under the tag contains the given text; false when there
     * is no match or no log under that tag.
     */
    static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The messages Unity got, as the stand-in player logs them. */
    static List<String> unity() {
        // Messages are kept in the order they were logged, so tests can compare exact sequences.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void setMetaData(String key, String value) {
        // Edits the app's package info in place, so later meta-data reads see the new value; this
        // assumes the manifest already has a metaData bundle.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs the work posted by the click, such as dialog dismissal
        // callbacks, before the test goes on to assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
