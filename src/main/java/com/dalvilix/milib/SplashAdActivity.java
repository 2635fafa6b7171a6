/*
 * Launch screen that gates the app behind privacy consent, then shows a splash ad from the MiMo ad
 * SDK before moving on. When no agreement is stored, it shows ProtocolDialog. Refusing exits the
 * game; agreeing stores the flag, reports consent, requests permissions and starts the SDK. Once
 * agreement is stored, a launch reports consent and starts the SDK directly. After init succeeds
 * it loads a splash ad into the container, and every ending goes through jump2NextPage, which
 * opens the main page or, when started with the invoke flag, just finishes.
 */
package com.dalvilix.milib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.ResourceUtils;
import com.dalvilix.utils.SharedPrefsUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashAdActivity extends Activity {

    private final static String TAG = "WD_SplashAdActivity";
    /**
     * 开屏广告里的容器
     */
    private FrameLayout mContainerFl;

    private MMAdSplash mSplashAd;

    /**
     * 用户协议弹窗
     */
    private ProtocolDialog protocolDialog;

    /**
     * 开屏广告id
     */
    private String splashAdId;
    //是否正在展示弹窗
    private boolean isDialogShowing;


    /**
     * 不显示在当前Activity，显示在新的Activity，增加该参数，分情况跳转
     */
    private boolean mShowSplashByInvoke = false;


    /**
     * Passing true makes the splash run on its own and return to the caller when it ends, instead
     * of opening the main page.
     */
    public static void start(Activity activity, boolean showSplashByInvoke) {
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("showSplashByInvoke", showSplashByInvoke);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "pld_mi_activity_splash"));
        // Empty metadata here later makes loadSplashAd skip the ad and move on.
        splashAdId = AppUtils.getApplicationMetaData(this, "splashAd_id");
        /** 真正承载开屏广告的view */
        mContainerFl = findViewById(ResourceUtils.getViewId(getApplicationContext(), "fl_container"));

        // When an already running task is brought forward, this launch activity can be started
        // again with this flag. Finishing at once keeps the existing screens and avoids a second
        // consent or ad flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        mShowSplashByInvoke = getIntent().getBooleanExtra("showSplashByInvoke", false);
        Log.e(TAG, "mShowSplashByInvoke:" + mShowSplashByInvoke);

        //展示隐私协议弹窗
        boolean agreedProtocol = (Boolean) SharedPrefsUtils.get(this, "xiaomi_wd_sdk", "agree_protocol", false);
        if (!agreedProtocol && !isDialogShowing) {
            showPrivacy();
        } else {
            Log.e(TAG, "已经同意过隐私政策，上报同意隐私");
            // Consent is reported to the game platform on each such launch, before the ad SDK
            // starts.
            MiCommplatform.getInstance().onUserAgreed(this);
            //初始化小米广告
            initMimoAd(false);
        }
    }

    /**
     * 展示隐私弹窗
     */
    private void showPrivacy() {
        Log.e(TAG, "需要展示隐私协议");
        isDialogShowing = true;
        // The dialog is built once per activity; a later call only shows it again, with its
        // listeners already in place.
        if (protocolDialog == null) {
            //展示协议
            protocolDialog = new ProtocolDialog(this);
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.setCancelable(false);
            //不同意
            protocolDialog.setNegativeBtn(new ProtocolDialog.OnNegativeListener() {
                @Override
                public void onClick(Dialog dialog) {
                    isDialogShowing = false;
                    // finishAffinity closes this activity and those below it in the task before
                    // the process is ended.
                    finishAffinity();
                    Log.e(TAG, "不同意隐私协议，退出游戏");
                    //退出当前游戏所有进程
                    AppUtils.exitGameProcess(SplashAdActivity.this);
                }
            });
            //同意
            protocolDialog.setPositiveBtn(new ProtocolDialog.OnPositiveListener() {
                @Override
                public void onClick(Dialog dialog) {
                    isDialogShowing = false;
                    Log.e(TAG, "用户点击同意隐私政策上报同意隐私");
                    MiCommplatform.getInstance().onUserAgreed(SplashAdActivity.this);
                    // Persisting true here is what lets later launches skip the dialog.
                    SharedPrefsUtils.put(SplashAdActivity.this, "xiaomi_wd_sdk", "agree_protocol", true);
                    protocolDialog.dismiss();
                    //初始化小米广告
                    initMimoAd(true);
                }
            });
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.show();
            Window window = protocolDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // Leaves 100 px on each side, so a 1080-px-wide screen gives an 880-px-wide dialog
            // whose height follows its content.
            window.setLayout(screenWidth - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty BitmapDrawable replaces the default window background, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new BitmapDrawable());
        } else {
            //激活当前窗口
            protocolDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ad reference once the activity is gone.
        mSplashAd = null;
    }

    /**
     * 初始化米盟sdk
     * @param agreeProtocol 是否刚同意隐私政策，为true时先申请权限
     */
    private void initMimoAd(boolean agreeProtocol){
        //需要动态申请权限
        if(agreeProtocol){
            // 先请求用户点击同意隐私政策后可能使用的所有权限
            String[] perm = AppUtils.getPermissionArray(this);
            if (perm.length > 0) {
                for (String s : perm) {
                    Log.e(TAG, "项目中请求了如下权限：" + s);
                }
            }
            //请求权限
            EasyPermissions.requestPermissions(this,"",1011,perm);
        }
        //初始化小米广告SDK
        Log.e(TAG, "initMimoAd");
        String str_appId = AppUtils.getApplicationMetaData(this, "miAdAppId");
        // Only the presence of an underscore is checked; the app id is whatever follows the first
        // underscore.
        if (!str_appId.contains("_")){
            Log.e(TAG, "'miAdAppId'格式错误，必须以'mi_'开头");
            jump2NextPage();
            return;
        }
        // For example, "mi_123" gives indexOf 2 and a substring from 3, which is "123"; "mi_"
        // gives an empty string, which is handled next.
        str_appId = str_appId.substring(str_appId.indexOf("_")+1);
        if (TextUtils.isEmpty(str_appId)){
            Log.e(TAG, "'miAdAppId'错误，'mi_'后面的内容不能为空");
            jump2NextPage();
            return;
        }
        //appId
        Log.e(TAG, "处理后的 appId:" + str_appId);
        String appName = AppUtils.getApplicationMetaData(this, "mi_appName");
        //是否调试模式
        boolean debug = Boolean.parseBoolean(AppUtils.getApplicationMetaData(this, "mi_debug"));
        //是否预发环境
        boolean isStaging = Boolean.parseBoolean(AppUtils.getApplicationMetaData(this, "mi_staging"));
        // Success loads the splash ad and failure goes straight to the next page, so either result
        // moves the flow on.
        MiMoNewSdk.init(this, str_appId, appName,
                new MIMOAdSdkConfig.Builder().setDebug(debug).setStaging(isStaging).build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "小米广告SDK初始化成功");
                        //加载开屏广告
                        loadSplashAd();
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e(TAG, "小米广告SDK初始化失败:" + i);
                        //直接跳首页
                        jump2NextPage();
                    }
                });
    }


    private void loadSplashAd() {
        if (TextUtils.isEmpty(splashAdId)) {
            Log.e(TAG, "'开屏广告'参数 splashAdId 为空");
            jump2NextPage();
            return;
        }
        /** 初始化开屏广告 */
        mSplashAd = new MMAdSplash(this, splashAdId);
        /** 广告生命周期管理 */
        mSplashAd.onCreate();

        /** 开屏广告配置项 */
        MMAdConfig adConfig = new MMAdConfig();
        // 广告逻辑里有deeplink相关的访问所以需要添加如下代码
        adConfig.supportDeeplink = true;
        // 模板广告尺寸(单位px)
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //素材拉取超时时间(ms)
        adConfig.splashAdTimeOut = 3000;
        // 设置开屏当前Activity
        adConfig.setSplashActivity(this);
        // 设置承载开屏的容器
        adConfig.setSplashContainer(mContainerFl);

        /** load 接口接入 */
        mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                Log.e(TAG, "onAdSkip");
                // Skip, error and dismiss all move on, while show and click only log, so the
                // activity stays open until one of those three arrives.
                jump2NextPage();
            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG, "onError, code:" + error.errorCode + ", eCode:" + error.externalErrorCode + ", msg:" + error.errorMessage);
                jump2NextPage();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                jump2NextPage();
            }
        });
    }

    private void jump2NextPage() {
        // Every end of the flow (skip, error, dismiss, missing id, bad app id, init failure) comes
        // through here.
        if (!mShowSplashByInvoke) {// 正常开屏流程
            Log.e(TAG, "jump2NextPage---if");
            jump2MainPage();
            finish();
        } else {// 单独拉起闪屏
            Log.e(TAG, "jump2NextPage---else");
            // Finishing returns to whichever activity called start.
            finish();
        }
    }

    /**
     * 跳转主页面
     */
    private void jump2MainPage() {
        Intent intent = new Intent();
        //跳转到本应用中声明了该action的主页面
        intent.setAction("com.dalvilix.milib.action.MainPage");
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

}
