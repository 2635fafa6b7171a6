/*
 * Stand-in for the Mi game-centre SDK, which can't be had here. Login and exit are small local
 * dialogs; no account server is asked. Login answers code 0 with a new account, Cancel answers -12;
 * Exit answers 10001, Cancel 10002.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";

    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        new AlertDialog.Builder(activity).setTitle("账号登录").setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
                        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "玩家" + uid));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishLoginProcess(-12, null);
                    }
                }).show();
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                }).show();
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed: " + activity.getPackageName());
    }
}
