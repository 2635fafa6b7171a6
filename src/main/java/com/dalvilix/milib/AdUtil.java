package com.dalvilix.milib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.DensityUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;
import com.dalvilix.utils.ScreenUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Single shared helper that loads and shows the mediation SDK's banner, full-screen interstitial,
 * reward video, native and template interstitial ads. It reports every event to an AdListener
 * together with the caller's mParam. Views it creates are added to an activity's decor view and
 * kept in fields across calls.
 */
public class AdUtil {
    private static final String TAG = "WD_AdUtil";

    private MMFullScreenInterstitialAd mmFullScreenInterstitialAd1;
    private MMFullScreenInterstitialAd mmFullScreenInterstitialAd2;

    private MMBannerAd mBannerAd1;
    private FrameLayout mBannerContainer;
    private boolean hasInitBanner;
    private int mWidth = 600;
    private int mHeight = 90;

    private MMFeedAd mINativeAdData;
    private MMAdFeed mNativeInterstitialAd;
    private FrameLayout containerLayout;
    private FrameLayout mMaskFl;

    private MMTemplateAd mTemplateAd;
    private FrameLayout templateInterstitialContainerLayout;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class AdUtilClassHolder {
        private static final AdUtil instance = new AdUtil();
    }

    private AdUtil() {
    }

    public static AdUtil getInstance() {
        return AdUtilClassHolder.instance;
    }

    /**
     * mParam is echoed back in every listener callback and also selects the banner_position_ and
     * banner_size_ metadata keys.
     */
    public void showBanner(final Activity activity, String mAdId, final int mParam,
                           final AdListener adListener) {
        Log.e(TAG, "showBanner:mAdId=" + mAdId + ",mParam=" + mParam);
        MMBannerAd.AdBannerActionListener mAdBannerActionListener = new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
                if (adListener != null) {
                    adListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                if (adListener != null) {
                    adListener.onAdClick(mParam);
                }
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismiss");
                if (adListener != null) {
                    adListener.onAdClose(mParam);
                }
            }

            @Override
            public void onAdRenderFail(int errCode, String errMsg) {
                Log.e(TAG, "onAdRenderFail, code:" + errCode + ", msg: " + errMsg);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, errCode + "," + errMsg);
                }
            }
        };
        MMAdBanner bannerAd = new MMAdBanner(activity, mAdId);
        bannerAd.onCreate();

        // The banner container, its position and its size are set up on the first call and again
        // for each new activity passed in. Later calls from the same activity reuse them, so
        // banner_position_ and banner_size_ metadata for any other mParam are not read.
        if (!hasInitBanner || mBannerContainer.getContext() != activity) {
            //------------------ 设置Banner 位置start ----------------------//
            String bannerPosition = AppUtils.getApplicationMetaData(activity, "banner_position_" + mParam);
            PositionBean positionBean;
            if (TextUtils.isEmpty(bannerPosition)) {
                Log.e(TAG, "banner位置参数配置错误,使用默认值");
                //{"gravity":"6","topMargin":"0","bottomMargin":"0","leftMargin":"0","rightMargin":"0"}
                positionBean = new PositionBean(6, 0, 0, 0, 0);
            } else {
                // The metadata value is five integers joined by '*':
                // gravity*top*bottom*left*right. The margins are in dp and converted to px, while
                // gravity is used as a raw Android Gravity value. Any other field count falls back
                // to the default. A non-numeric field makes Integer.parseInt throw
                // NumberFormatException out of showBanner.
                String[] configs = bannerPosition.split("\\*");
                if (configs.length == 5) {
                    int gravity = Integer.parseInt(configs[0]);
                    int top = DensityUtils.dp2px(activity, Integer.parseInt(configs[1]));
                    int bottom = DensityUtils.dp2px(activity, Integer.parseInt(configs[2]));
                    int left = DensityUtils.dp2px(activity, Integer.parseInt(configs[3]));
                    int right = DensityUtils.dp2px(activity, Integer.parseInt(configs[4]));
                    positionBean = new PositionBean(gravity, top, bottom, left, right);
                } else {
                    Log.e(TAG, "banner位置参数配置错误:参数长度不正确,length=" + configs.length);
                    positionBean = new PositionBean(6, 0, 0, 0, 0);
                }
            }
            Log.e(TAG, "banner位置参数:" + positionBean.toString());
            //------------------ 设置Banner 位置end----------------------//

            //------------------ 设置Banner 尺寸start ----------------------//
            String bannerMetaSize = AppUtils.getApplicationMetaData(activity, "banner_size_" + mParam);
            if (TextUtils.isEmpty(bannerMetaSize)) {
                Log.e(TAG, "banner宽高参数配置错误,宽高自适应");
            } else {
                if (!bannerMetaSize.contains("*")) {
                    Log.e(TAG, "banner宽高参数配置错误: 宽高必须以'*'分隔，宽高自适应");
                } else {
                    // Format is width*height in dp, e.g. "600*90", which matches the field
                    // defaults. A width of -1 means full screen width. These are fields of the
                    // singleton, so values read here last for its whole life.
                    String[] array = bannerMetaSize.split("\\*");
                    mWidth = Integer.parseInt(array[0]);
                    mHeight = Integer.parseInt(array[1]);
                }
            }
            Log.e(TAG, "banner宽高参数:mWidth=" + mWidth + ",mHeight=" + mHeight);
            //------------------ 设置Banner 尺寸end ----------------------//

            mBannerContainer = new FrameLayout(activity);

            FrameLayout.LayoutParams params;
            // Height is always WRAP_CONTENT; mHeight only reaches the SDK through
            // adConfig.viewHeight.
            if (mWidth == -1) {
                Log.e(TAG, "'Banner广告'宽度全屏，高度自适应");
                //宽度全屏，高度自适应
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                Log.e(TAG, "'Banner广告'宽度自定义，高度自适应");
                //宽度自定义，高度自适应
                params = new FrameLayout.LayoutParams(DensityUtils.dp2px(activity,
                        mWidth),
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            //根据配置设定位置
            params.gravity = positionBean.getGravity();
            params.topMargin = positionBean.getTopMargin();
            params.bottomMargin = positionBean.getBottomMargin();
            params.leftMargin = positionBean.getLeftMargin();
            params.rightMargin = positionBean.getRightMargin();

            mBannerContainer.setLayoutParams(params);
            ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
            rootLayout.addView(mBannerContainer);
            hasInitBanner = true;
        }

        // Runs on every call, so a new load replaces whatever banner view the shared container
        // held.
        mBannerContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640; //设置图片宽度（单位px）
        adConfig.imageHeight = 320; //设置图片高度(单位px)
        // viewWidth gets the configured value as is, not the px width used for the container, so
        // -1 is passed through when the banner is full width.
        adConfig.viewWidth = mWidth;
        adConfig.viewHeight = mHeight;
        adConfig.setBannerContainer(mBannerContainer);
        adConfig.setBannerActivity(activity);

        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, "onBannerAdLoadError, code:" + error.errorCode +
                        ", msg: " + error.errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> nativeBannerAds) {
                if (null == nativeBannerAds || nativeBannerAds.size() == 0 || nativeBannerAds.get(0) == null) {
                    Log.e(TAG, "onBannerAdLoaded---返回广告为空");
                    if (adListener != null) {
                        adListener.onAdFailed(mParam, "返回广告为空");
                    }
                    return;
                }

                Log.e(TAG, "onBannerAdLoaded---广告加载成功");
                // Kept so destroyAd can release it; each successful load releases the previous one.
                if (mBannerAd1 != null) {
                    mBannerAd1.destroy();
                }
                mBannerAd1 = nativeBannerAds.get(0);
                if (adListener != null) {
                    // In every ad type onAdReady is reported before the ad is shown, so a listener
                    // sees onAdReady and then onAdShow.
                    adListener.onAdReady(mParam);
                }
                mBannerAd1.show(mAdBannerActionListener);
            }
        });
    }

    public void closeBanner() {
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
    }

    public void showInterstitial(final Activity activity, String mAdId, final int mParam,
                                 final AdListener adListener) {
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interactionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdShown");
                if (adListener != null) {
                    adListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdClicked");
                if (adListener != null) {
                    adListener.onAdClick(mParam);
                }
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdVideoComplete");
                if (adListener != null) {
                    adListener.onAdComplete(mParam);
                }
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdClosed");
                if (adListener != null) {
                    adListener.onAdClose(mParam);
                }
            }

            // Skipping is reported to the listener as onAdClose, the same as an ordinary close.
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad){
                Log.e(TAG, "onAdVideoSkipped");
                if (adListener != null) {
                    adListener.onAdClose(mParam);
                }
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                Log.e(TAG, "onInsertAdLoadError, code:" + errorCode + ", msg:" + errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, errorCode + "," + errorMessage);
                }
            }

        };

        MMAdFullScreenInterstitial insertAd = new MMAdFullScreenInterstitial(activity, mAdId);
        insertAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Sizes here are fixed to portrait whatever the current orientation; the note below gives
        // the swapped values for landscape.
        adConfig.imageHeight = 1920; //设置图片高度(单位px)
        adConfig.imageWidth = 1080; //设置图片宽度（单位px）
        adConfig.viewWidth = 1080; //设置广告宽度（单位px）
        adConfig.viewHeight = 1920; //设置广告高度（单位px）
        adConfig.videoNeedProgressBar = true; //视频播放控制条是否显示
        adConfig.videoEnableDetailPage = true; //视频的点击是否进入详情页
        adConfig.videoNeedCoverImage = true; //视频封面

        /**
         * 【注意】如果是竖屏全屏插屏，设置imageHeight和imageWidth为1920和1080，然后viewWidth和viewHeight则设置为1080和1920
         * 如果是横屏全屏插屏，设置imageHeight和imageWidth为1080和1920，然后viewWidth和viewHeight则设置为1920和1080
         */
        adConfig.setInsertActivity(activity);

        insertAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.e(TAG, "onInsertAdLoadError, code:" + error.errorCode +
                        ", msg:" + error.errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd nativeFullScreenInterstitialAd) {
                if (nativeFullScreenInterstitialAd == null) {
                    Log.e(TAG, "onInsertAdLoaded---返回广告为空");
                    if (adListener != null) {
                        adListener.onAdFailed(mParam, "返回广告为空");
                    }
                    return;
                }

                mmFullScreenInterstitialAd1 = nativeFullScreenInterstitialAd;
                Log.e(TAG, "onInsertAdLoaded---广告加载成功");
                if (adListener != null) {
                    adListener.onAdReady(mParam);
                }

                mmFullScreenInterstitialAd1.setInteractionListener(interactionListener);
                mmFullScreenInterstitialAd1.showAd(activity);
            }
        });
    }

    public void showRewardVideoAd(final Activity activity, String mAdId, final int mParam,
                                  final AdListener adListener) {
        MMRewardVideoAd.RewardVideoAdInteractionListener mAdRewardActionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdShown");
                if (adListener != null) {
                    adListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdClicked");
                if (adListener != null) {
                    adListener.onAdClick(mParam);
                }
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG, "onAdFailed, code:" + error.errorCode + ", msg: " + error.errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                //已被回调奖励函数替代
                Log.e(TAG, "onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdClosed");
                if (adListener != null) {
                    adListener.onAdClose(mParam);
                }
            }

            // This reward callback, not onAdVideoComplete, is what reports onAdComplete, so
            // listeners see onAdComplete only when the SDK grants a reward.
            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG, "onAdReward");
                if (adListener != null) {
                    adListener.onAdComplete(mParam);
                }
            }

            // A skip is only logged; nothing is sent to the listener.
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad){
                Log.e(TAG, "onAdVideoSkipped");
            }
        };

        MMAdRewardVideo.RewardVideoAdListener videoListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Log.e(TAG, "onRewardVideoAdLoadError, code:" + error.errorCode +
                        ", msg:" + error.errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd == null) {
                    Log.e(TAG, "onRewardVideoAdLoaded---返回广告为空");
                    if (adListener != null) {
                        adListener.onAdFailed(mParam, "返回广告为空");
                    }
                    return;
                }

                Log.e(TAG, "onRewardVideoAdLoaded---广告加载成功");
                if (adListener != null) {
                    adListener.onAdReady(mParam);
                }
                mmRewardVideoAd.setInteractionListener(mAdRewardActionListener);
                mmRewardVideoAd.showAd(activity);
            }
        };

        //加载激励视频
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity, mAdId);
        rewardVideoAd.onCreate();

        // Orientation is read once when loading starts, so rotating while the video loads does not
        // change the sizes sent. Portrait gets 1080x1920, anything else 1920x1080.
        int orientation = activity.getResources().getConfiguration().orientation;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e(TAG, "激励视频  ORIENTATION_PORTRAIT");

            adConfig.imageHeight = 1920; //设置图片高度(单位px)
            adConfig.imageWidth = 1080; //设置图片宽度（单位px）
            adConfig.viewHeight = 1920; //设置广告高度（单位px）
            adConfig.viewWidth = 1080; //设置广告宽度（单位px）

        } else {
            Log.e(TAG, "激励视频  ORIENTATION_LANDSCAPE");
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewHeight = 1080;
            adConfig.viewWidth = 1920;
        }
        adConfig.rewardCount = 5;//激励广告的激励金币奖励数量
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, videoListener);
    }

    public void showNativeInterstitialAd(final Activity context, String mAdId, final int mParam,
                                         final AdListener adlistener) {
        // The mask is shared with the template interstitial; whichever show method runs first on an
        // activity creates it and adds it to that activity's decor view.
        if (mMaskFl == null || containerLayout == null
                || mMaskFl.getContext() != context || containerLayout.getContext() != context) {
            ViewGroup rootLayout = (ViewGroup) context.getWindow().getDecorView();

            if (mMaskFl == null || mMaskFl.getContext() != context) {
                mMaskFl = new FrameLayout(context);
                // Clickable so that while it is visible it takes the touches meant for the content
                // behind the ad.
                mMaskFl.setClickable(true);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mMaskFl.setLayoutParams(frameParams);
                // ARGB with alpha 0x80, i.e. 128 of 255, about 50 % black.
                mMaskFl.setBackgroundColor(Color.parseColor("#80000000"));
                mMaskFl.setVisibility(View.GONE);
                // Added before the ad container so the container is drawn above it. In the
                // template path the container is added later still, so the order holds there too.
                rootLayout.addView(mMaskFl);
            }

            if (containerLayout == null || containerLayout.getContext() != context) {
                int[] screenSize = ScreenUtils.getScreenSize(context.getApplicationContext());
                int size = Math.min(screenSize[0], screenSize[1]);
                LogUtils.e(TAG, "ScreenSize, width:" + screenSize[0] + ", height:" + screenSize[1]);
                LogUtils.e(TAG, "ScreenSize, 1dp=" + DensityUtils.dp2px(context.getApplicationContext(),
                        1.0F));

                containerLayout = new FrameLayout(context);
                // Fills the window; the inflated layout itself decides where the ad card sits.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                //容器匹配屏幕大小
                containerLayout.setLayoutParams(params);
                rootLayout.addView(containerLayout);
            }
        }

        mNativeInterstitialAd = new MMAdFeed(context, mAdId);
        mNativeInterstitialAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //设置图片宽度（单位px）
        adConfig.imageHeight = 240; //设置图片高度(单位px)
        adConfig.adCount = 1; //本次拉取广告的数量
        // Only one ad is requested, and the callback uses the first item of the list.
        mNativeInterstitialAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            /**
             * 广告加载失败
             */
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                LogUtils.e(TAG, "onFeedAdLoadError, code:" + error.errorCode + ", eCode:" + error.externalErrorCode + ", msg:" + error.errorMessage);
                if (adlistener != null) {
                    adlistener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0 || list.get(0) == null) {
                    Log.e(TAG, "onLoadSuccess---原生插屏广告加载成功，但是广告无填充");
                    if (adlistener != null) {
                        adlistener.onAdFailed(mParam, "原生插屏广告加载成功，但是广告无填充");
                    }
                    return;
                }

                Log.e(TAG, "onLoadSuccess---onAdReady");
                if (mINativeAdData != null) {
                    mINativeAdData.destroy();
                }
                mINativeAdData = list.get(0);
                if (null != adlistener) {
                    adlistener.onAdReady(mParam);
                }
                // show needs mINativeAdData, set just above, and containerLayout and mMaskFl,
                // created at the top of this method.
                show(context, mParam, adlistener);
            }
        });
    }

    public void closeNativeInterstitialAd(){
        close();
    }

    /**
     * 原生模板插屏广告
     */
    public void showNativeTemplateInterstitialAd(final Activity activity, String mAdId, final int mParam,
                                                 final AdListener adListener) {

        if (mMaskFl == null || templateInterstitialContainerLayout == null
                || mMaskFl.getContext() != activity || templateInterstitialContainerLayout.getContext() != activity) {
            ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();

            if (mMaskFl == null || mMaskFl.getContext() != activity) {
                mMaskFl = new FrameLayout(activity);
                mMaskFl.setClickable(true);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mMaskFl.setLayoutParams(frameParams);
                mMaskFl.setBackgroundColor(Color.parseColor("#80000000"));
                mMaskFl.setVisibility(View.GONE);
                rootLayout.addView(mMaskFl);
            }

            if (templateInterstitialContainerLayout == null
                    || templateInterstitialContainerLayout.getContext() != activity) {
                int[] screenSize = ScreenUtils.getScreenSize(activity.getApplicationContext());
                int size = Math.min(screenSize[0], screenSize[1]);
                LogUtils.e(TAG, "ScreenSize, width:" + screenSize[0] + ", height:" + screenSize[1]);
                LogUtils.e(TAG, "ScreenSize, 1dp=" + DensityUtils.dp2px(activity.getApplicationContext(),
                        1.0F));

                templateInterstitialContainerLayout = new FrameLayout(activity);
                // Width is the shorter screen side, e.g. 1080 on a 1080x2340 screen, so the
                // template fits in either orientation.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                //宽度取屏幕短边，高度自适应
                templateInterstitialContainerLayout.setLayoutParams(params);
                rootLayout.addView(templateInterstitialContainerLayout);
            }
        }

        MMTemplateAd.TemplateAdInteractionListener mAdActionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.e(TAG, "onAdShow");
                if (adListener != null) {
                    adListener.onAdShow(mParam);
                }

            }

            @Override
            public void onAdClicked() {
                LogUtils.e(TAG, "onAdClicked");
                if (adListener != null) {
                    adListener.onAdClick(mParam);
                }
            }
            @Override
            public void onAdRenderFailed() {
                LogUtils.e(TAG, "onAdRenderFailed");
                if (adListener != null) {
                    adListener.onAdFailed(mParam, "onAdRenderFailed");
                }
                // The template path hides the shared mask on render failure, on dismiss and on
                // error.
                mMaskFl.setVisibility(View.GONE);
            }

            @Override
            public void onAdDismissed() {
                LogUtils.e(TAG, "onAdDismissed");
                if (adListener != null) {
                    adListener.onAdClose(mParam);
                }
                mMaskFl.setVisibility(View.GONE);
            }

            @Override
            public void onError(MMAdError error) {
                LogUtils.e(TAG, "onAdFailed, code:" + error.errorCode + ", msg: " + error.errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
                mMaskFl.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                LogUtils.e(TAG, "onAdLoaded");
            }
        };

        MMAdTemplate mmAdTemplate = new MMAdTemplate(activity, mAdId);
        mmAdTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920; //设置图片高度(单位px)
        adConfig.imageWidth = 1080; //设置图片宽度（单位px）

        //设置广告样式展示的容器
        adConfig.setTemplateContainer(templateInterstitialContainerLayout);

        mmAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                LogUtils.e(TAG, "onAdLoadFailed, code:" + error.errorCode +
                        ", externalErrorCode:" + error.externalErrorCode + ", msg:" + error.errorMessage);
                if (adListener != null) {
                    adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> nativeTemplateAds) {
                if (null == nativeTemplateAds || nativeTemplateAds.size() == 0) {
                    LogUtils.e(TAG, "onTemplateAdLoaded---返回广告为空");
                    if (adListener != null) {
                        adListener.onAdFailed(mParam, "返回广告为空");
                    }
                    return;
                }

                LogUtils.e(TAG, "onTemplateAdLoaded---广告加载成功");
                //加载成功，获取MMTemplateAd
                mTemplateAd = nativeTemplateAds.get(0);
                if (null == mTemplateAd) {
                    LogUtils.e(TAG, "null==mAd");
                    if (adListener != null) {
                        adListener.onAdFailed(mParam, "返回广告为空");
                    }
                    return;
                }
                if (adListener != null) {
                    adListener.onAdReady(mParam);
                }
                mMaskFl.setVisibility(View.VISIBLE);
                //调用show方法显示广告
                mTemplateAd.showAd(mAdActionListener);
            }
        });
    }

    public void closeNativeTemplateInterstitialAd(){
        closeTemplate();
    }

    /**
     * Inflates the native interstitial layout, binds the loaded ad to it and makes the mask and
     * container visible. The layout is looked up by name at runtime and must contain views with
     * ids rl_ad_container, iv_ad_img, iv_logo, tv_ad_button, tv_ad_title, tv_ad_desc and iv_close.
     */
    private void show(final Context context, final int mParam, final AdListener adListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View adView = inflater.inflate(ResourceUtils.getLayoutId(context, "pld_mi_native_interstitial_new1"), null, false);
        // Clears any earlier ad card so only one is shown at a time.
        containerLayout.removeAllViews();
        containerLayout.addView(adView);
        containerLayout.setVisibility(View.VISIBLE);
        mMaskFl.setVisibility(View.VISIBLE);
        ViewGroup rl_ad_container = adView.findViewById(ResourceUtils.getViewId(context, "rl_ad_container"));
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(rl_ad_container);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(rl_ad_container);
        FrameLayout.LayoutParams reportParams = new FrameLayout.LayoutParams(0, 0);
        // The same container is the ad view, the only clickable view and the only creative view,
        // so a tap anywhere on it counts as an ad click.
        mINativeAdData.registerView(context, rl_ad_container, rl_ad_container, clickableViews, creativeViews, reportParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        LogUtils.d(TAG, "xm callback onAdShown: ");
                        if (null != adListener) {
                            adListener.onAdShow(mParam);
                        }
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        LogUtils.d(TAG, "xm callback onAdClicked: ");
                        if (null != adListener) {
                            adListener.onAdClick(mParam);
                        }
                        // A click reports onAdClick and then closes the ad; no onAdClose is sent
                        // on this path.
                        close();
                    }

                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        LogUtils.d(TAG, "xm callback onAdError: ");
                        if (null != adListener) {
                            adListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                        }
                    }
                }, null);
        rl_ad_container.setVisibility(View.VISIBLE);

        List<MMAdImage> imageList = mINativeAdData.getImageList();
        if (imageList != null && imageList.size() > 0) {
            List<String> url = new ArrayList<>();
            for (MMAdImage img : imageList) {
                String u = img.getUrl();
                if (!TextUtils.isEmpty(u)) {
                    url.add(u);
                }
            }
            LogUtils.e(TAG, "图片素材---url:" + url.toString());
            if (!url.isEmpty()) {
                // Picks one of the non-empty URLs at random on each show, e.g. with three URLs the
                // index is 0, 1 or 2.
                String currentUrl = url.get(new Random().nextInt(url.size()));
                LogUtils.e(TAG, "图片素材---currentUrl:" + currentUrl);
                ImageView imageView = adView.findViewById(ResourceUtils.getViewId(context, "iv_ad_img"));
                Glide.with(context).load(currentUrl).into(imageView);
            }
        } else {
            LogUtils.d(TAG, "没有主图素材，无法正常展示广告主图");
        }
        if (mINativeAdData.getAdLogo() != null) {
            ImageView logo = adView.findViewById(ResourceUtils.getViewId(context, "iv_logo"));
            Glide.with(context).load(mINativeAdData.getAdLogo()).into(logo);
        }
        final String title = mINativeAdData.getTitle();
        final String desc = mINativeAdData.getDescription();
        int interactionType = mINativeAdData.getInteractionType();
        LogUtils.e(TAG, "interactionType:" + interactionType);
        TextView createBtn = adView.findViewById(ResourceUtils.getViewId(context, "tv_ad_button"));
        TextView tv_title = adView.findViewById(ResourceUtils.getViewId(context, "tv_ad_title"));
        TextView tv_desc = adView.findViewById(ResourceUtils.getViewId(context, "tv_ad_desc"));
        // Default label from the interaction type: 2 gets the install label, 1 the open label,
        // anything else the view label.
        if (interactionType == 2) {
            createBtn.setText("点击安装");
        } else if (interactionType == 1) {
            createBtn.setText("打开");
        } else {
            createBtn.setText("点击查看");
        }
        //-------------------------------------------------------//
        LogUtils.e(TAG, "getCTAText:" + mINativeAdData.getCTAText());
        String ctaText = mINativeAdData.getCTAText();
        // A non-blank CTA text from the ad overrides the label chosen above.
        if (ctaText != null && ctaText.trim().length() > 0) {
            createBtn.setText(ctaText);
        }
        //-------------------------------------------------------//
        tv_title.setText(title != null ? title : "");
        // Only null hides the text view; an empty string leaves it visible but blank.
        tv_title.setVisibility(title != null ? View.VISIBLE : View.GONE);
        tv_desc.setText(desc != null ? desc : "");
        tv_desc.setVisibility(desc != null ? View.VISIBLE : View.GONE);

        ImageView closeBtn = adView.findViewById(ResourceUtils.getViewId(context, "iv_close"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != adListener) {
                    // The close button reports onAdClose before tearing down, so the listener runs
                    // while the ad views are still attached.
                    adListener.onAdClose(mParam);
                }
                close();
            }
        });
    }

    /**
     * Must only run after showNativeInterstitialAd has created containerLayout and mMaskFl.
     * Nulling mINativeAdData after destroy keeps destroyAd from destroying the same ad again.
     */
    private void close() {
        LogUtils.e(TAG, "close");
        if (null != mINativeAdData) {
            mINativeAdData.destroy();
            mINativeAdData = null;
        }
        containerLayout.removeAllViews();
        mMaskFl.setVisibility(View.GONE);
    }

    /**
     * Must only run after showNativeTemplateInterstitialAd has created the template container and
     * the mask.
     */
    private void closeTemplate() {
        LogUtils.e(TAG, "close");
        templateInterstitialContainerLayout.removeAllViews();
        mMaskFl.setVisibility(View.GONE);
    }

    /**
     * Releases the ad objects held by the singleton; the containers added to decor views are left
     * in place.
     */
    public void destroyAd() {
        //---------销毁插屏------destroy---------//
        if (mmFullScreenInterstitialAd1 != null) {
            mmFullScreenInterstitialAd1.onDestroy();
            mmFullScreenInterstitialAd1 = null;
        }
        if (mmFullScreenInterstitialAd2 != null) {
            mmFullScreenInterstitialAd2.onDestroy();
            mmFullScreenInterstitialAd2 = null;
        }
        //---------销毁banner------destroy---------//
        if (mBannerAd1 != null) {
            mBannerAd1.destroy();
            mBannerAd1 = null;
        }
        //---------销毁原生插屏------destroy---------//
        if (mINativeAdData != null) {
            mINativeAdData.destroy();
            mINativeAdData = null;
        }
        if (mNativeInterstitialAd != null) {
            mNativeInterstitialAd = null;
        }
        //---------销毁模板插屏------destroy---------//
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
    }
}
