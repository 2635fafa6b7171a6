/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. Its start asks no server: it
 * logs the app it starts for and answers onSuccess.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static final String TAG = "MiMoNewSdk";

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId=" + appId + ", appName=" + appName + ", debug=" + config.isDebug()
                + ", staging=" + config.isStaging());
        listener.onSuccess();
    }
}
