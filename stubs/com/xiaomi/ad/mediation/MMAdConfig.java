/* Stand-in for the Mi ad mediation SDK, which can't be had here: what an ad is loaded with. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoNeedCoverImage;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int adCount = 1;

    private Activity activity;
    private ViewGroup container;

    public void setSplashActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * The view group that a splash, banner or template ad shows in.
     */
    public ViewGroup getContainer() {
        return container;
    }
}
