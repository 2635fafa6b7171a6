/*
 * Reads an asset file fully into memory and returns it as a String. Every read or open failure is
 * logged and turned into an empty string, so the caller cannot tell a missing file from an empty
 * one.
 */
package com.dalvilix.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    private static final String TAG = "WD_AssetsUtil";

    /**
     * The whole text of an asset, read as UTF-8; an empty string when it can't be read.
     */
    public static String readFileFromAssets(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the asset stream on both the success path and the failure
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, and only the first len bytes of each chunk
            // are copied, so a short last read adds no leftover bytes from earlier reads.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e(TAG, "读取assets文件失败:" + fileName + ", " + e);
            return "";
        }
    }
}
