/*
 * Connects a Unity game to Android ads, a privacy screen and the MiCommplatform login and exit
 * flows. Each public show or close method moves onto the UI thread and hands off to the AdUtil
 * singleton. The listener it passes routes every callback through sendBack, which wraps the
 * callback's int in JSON and posts it to the Unity object "SDKManager" under the callback's name.
 * Login starts in onCreate, and any failure or cancellation opens a dialog whose only button ends
 * the process. onQuitGame ends the process only when the platform's exit flow returns the confirm
 * code.
 */
package com.dalvilix.milib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.dalvilix.utils.LogUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Extends UnityPlayerActivity, so this activity is the host context for AdUtil, PrivacyActivity,
 * the login call and the dialogs.
 */
public class UWD extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "WD_UWD";

    /**
     * Session id from a successful login. It stays null until finishLoginProcess reports code 0,
     * and a later failure does not clear it.
     */
    private String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing checks savedInstanceState, so login starts on every creation of this activity,
        // including a re-creation.
        super.onCreate(savedInstanceState);

        //登录
        login();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Releases whatever the AdUtil singleton holds, after the Unity player has done its own
        // teardown in super.onDestroy.
        AdUtil.getInstance().destroyAd();
    }

    //----------------------------------条幅广告

    //展示条幅广告
    public void showBanner(final String adId, final int param) {
        Log.e(TAG, "showBanner: 调用");
        // Posts the ad call to the UI thread, so these methods can be called from any thread. If
        // the caller is already on the UI thread, runOnUiThread runs the work at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener maps each ad event to a Unity message of the same name. For
                // example, onAdShow(2) becomes method onAdShow with body {"param":2}. The value
                // sent is the one the callback receives, not the param given to showBanner.
                AdUtil.getInstance().showBanner(UWD.this, adId, param, new AdListener() {
                    @Override
                    public void onAdReady(int param) {
                        sendBack("onAdReady", param);
                    }

                    @Override
                    public void onAdShow(int param) {
                        sendBack("onAdShow", param);
                    }

                    @Override
                    public void onAdClick(int param) {
                        sendBack("onAdClick", param);
                    }

                    @Override
                    public void onAdClose(int param) {
                        sendBack("onAdClose", param);
                    }

                    @Override
                    public void onAdComplete(int param) {
                        sendBack("onAdComplete", param);
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        // Only the param reaches Unity; the failure message is logged nowhere and
                        // is dropped.
                        sendBack("onAdFailed", param);
                    }
                });
            }
        });
    }

    //关闭条幅广告
    public void closeBanner() {
        // Takes no ad id; closing is left entirely to AdUtil on the UI thread.
        Log.e(TAG, "closeBanner: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdUtil.getInstance().closeBanner();
            }
        });
    }

    //----------------------------------插屏广告

    //展示插屏广告
    public void showInterstitialAd(final String adId, final int param) {
        Log.e("WD_UnityPlayerActivity", "showInterstitial: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same event names as the banner listener. Unity therefore cannot tell
                // which ad format raised an event from the method name alone, only from the param.
                AdUtil.getInstance().showInterstitial(UWD.this, adId, param, new AdListener() {
                    @Override
                    public void onAdReady(int param) {
                        sendBack("onAdReady", param);
                    }

                    @Override
                    public void onAdShow(int param) {
                        sendBack("onAdShow", param);
                    }

                    @Override
                    public void onAdClick(int param) {
                        sendBack("onAdClick", param);
                    }

                    @Override
                    public void onAdClose(int param) {
                        sendBack("onAdClose", param);
                    }

                    @Override
                    public void onAdComplete(int param) {
                        sendBack("onAdComplete", param);
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        sendBack("onAdFailed", param);
                    }
                });
            }
        });
    }

    //----------------------------------视频广告


    //展示视频广告
    public void showRewardVideo(final String adId, final int param) {
        Log.e("WD_UnityPlayerActivity", "showRewardVideoAd: 调用");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The reward video listener also sends six kinds of message. onAdComplete reaches
                // Unity as its own method, separate from onAdClose.
                AdUtil.getInstance().showRewardVideoAd(UWD.this, adId, param, new AdListener() {

                    @Override
                    public void onAdReady(int param) {
                        sendBack("onAdReady", param);
                    }

                    @Override
                    public void onAdShow(int param) {
                        sendBack("onAdShow", param);
                    }

                    @Override
                    public void onAdClick(int param) {
                        sendBack("onAdClick", param);
                    }

                    @Override
                    public void onAdClose(int param) {
                        sendBack("onAdClose", param);
                    }

                    @Override
                    public void onAdComplete(int param) {
                        sendBack("onAdComplete", param);
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        sendBack("onAdFailed", param);
                    }
                });
            }
        });
    }

    //----------------------------------原生插屏广告展示

    //展示原生插屏广告
    public void showNativeInterstitialAd(final String adId, final int param) {
        Log.e(TAG, "showNativeInterstitialAd: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pairs with closeNativeInterstitialAd, which closes this format without an ad id.
                AdUtil.getInstance().showNativeInterstitialAd(UWD.this, adId, param, new AdListener() {
                    @Override
                    public void onAdReady(int param) {
                        sendBack("onAdReady", param);
                    }

                    @Override
                    public void onAdShow(int param) {
                        sendBack("onAdShow", param);
                    }

                    @Override
                    public void onAdClick(int param) {
                        sendBack("onAdClose", param);
                    }

                    @Override
                    public void onAdClose(int param) {
                        sendBack("onAdClose", param);
                    }

                    @Override
                    public void onAdComplete(int param) {
                        sendBack("onAdComplete", param);
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        sendBack("onAdFailed", param);
                    }
                });
            }
        });
    }

    //关闭原生插屏广告
    public void closeNativeInterstitialAd() {
        Log.e(TAG, "closeNativeInterstitialAd: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdUtil.getInstance().closeNativeInterstitialAd();
            }
        });
    }

    //----------------------------------原生模板插屏广告展示

    //展示原生模板插屏广告
    public void showNativeTemplateInterstitialAd(final String adId, final int param) {
        Log.e(TAG, "showNativeTemplateInterstitialAd: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The template variant of the native interstitial reports its events under the
                // same method names as every other format.
                AdUtil.getInstance().showNativeTemplateInterstitialAd(UWD.this, adId, param, new AdListener() {
                    @Override
                    public void onAdReady(int param) {
                        sendBack("onAdReady", param);
                    }

                    @Override
                    public void onAdShow(int param) {
                        sendBack("onAdShow", param);
                    }

                    @Override
                    public void onAdClick(int param) {
                        sendBack("onAdClick", param);
                    }

                    @Override
                    public void onAdClose(int param) {
                        sendBack("onAdClose", param);
                    }

                    @Override
                    public void onAdComplete(int param) {
                        sendBack("onAdComplete", param);
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        sendBack("onAdFailed", param);
                    }
                });
            }
        });
    }

    //关闭原生模板插屏广告
    public void closeNativeTemplateInterstitialAd() {
        // Like every close method here, this only posts one AdUtil call to the UI thread.
        Log.e(TAG, "closeNativeTemplateInterstitialAd: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdUtil.getInstance().closeNativeTemplateInterstitialAd();
            }
        });
    }

    /*---------------------------------------隐私弹框-----------------------------------*/

    public void showPrivacyDialog(final int type) {
        Log.e(TAG, "showPrivacyDialog: 调用");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens PrivacyActivity with this activity as its context. type is passed through
                // unchanged.
                PrivacyActivity.start(UWD.this, type);
            }
        });
    }

    /*------------------------------基础方法----------------------------------*/

    //回调
    private void sendBack(final String methodName, final int param) {
        // Each message is posted to the UI thread before UnitySendMessage runs, so Unity receives
        // messages in the order the callbacks ran on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: sendBack("onAdClose", 5) builds {"param":5} and calls
                // UnitySendMessage("SDKManager", "onAdClose", "{"param":5}").
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("param", param);
                String jsonStr = jsonObject.toString();
                UnityPlayer.UnitySendMessage("SDKManager", methodName, jsonStr);
                Log.e(TAG, "sendCallBack,jsonStr:" + jsonStr);
            }
        });
    }

    //--------------------------------登录

    //登录
    private void login() {
        // The result code decides the outcome. Code 0 stores the session, -18006 only logs, and
        // every other code, including -102 and -12, opens the exit dialog.
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    case 0: {// 登陆成功
                        String uid = miAccountInfo.getUid();
                        // miAccountInfo is read only in this success branch; no other branch
                        // touches it.
                        session = miAccountInfo.getSessionId();
                        String nickName = miAccountInfo.getNikename();
                        Log.e(TAG, "login---finishLoginProcess---登录成功, uid:" + uid + ", nickname:" + nickName);
                        break;
                    }
                    case -102: {// 登陆失败
                        Log.e(TAG, "login---finishLoginProcess---登录失败1 code=" + code);
                        loginFailDialog();
                        break;
                    }
                    case -12: {// 取消登录
                        Log.e(TAG, "login---finishLoginProcess---登录取消");
                        loginFailDialog();
                        break;
                    }
                    case -18006: {// 正在登录,不做处理
                        Log.e(TAG, "login---finishLoginProcess---登录中");
                        break;
                    }
                    // Any code not listed counts as a failure, so the game continues only after
                    // code 0 or while login is still in progress.
                    default: {
                        Log.e(TAG, "login---finishLoginProcess---登录失败2 code=" + code);
                        loginFailDialog();
                        break;
                    }
                }
            }

        });
    }

    //登录失败时弹框
    private void loginFailDialog() {
        // The dialog is not cancelable and has only a positive button. Back presses and outside
        // taps cannot dismiss it, so exiting is the user's only choice.
        new AlertDialog.Builder(this).setTitle("退出游戏")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // finishAffinity first closes this task's activities, then the process is
                        // killed so that no part of the game keeps running.
                        finishAffinity();
                        Process.killProcess(Process.myPid());
                    }
                }).setMessage("登录失败，请退出游戏。").setCancelable(false)
                .create().show();
    }

    //退出渠道
    public void onQuitGame() {
        // Hands the exit decision to the platform's exit flow. Only code 10001 ends the game; any
        // other code leaves the activity running.
        MiCommplatform.getInstance().miAppExit(UWD.this, new OnExitListner() {
            @Override
            public void onExit(int code) {
                Log.e(TAG, "onQuitGame onExit  code=" + code);
                // 10001: 确认退出
                if (code == 10001) {
                    // Uses the same shutdown order as the login-failure dialog: finish the task's
                    // activities, then kill the process.
                    finishAffinity();
                    Process.killProcess(Process.myPid());
                }
            }
        });
    }
}
