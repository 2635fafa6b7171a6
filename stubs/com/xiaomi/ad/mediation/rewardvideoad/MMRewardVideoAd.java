/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. The reward video is a plain
 * full-screen dialog: a tap reports a click; back or its close control report the video complete,
 * the reward, then closed.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMRewardVideoAd {

    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd ad = this;
        MMAdLoader.showFullScreen(activity, "激励视频广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onAdVideoComplete(ad);
                listener.onAdReward(ad, new MMAdReward());
                listener.onAdClosed(ad);
            }
        });
        listener.onAdShown(this);
    }

    public interface RewardVideoAdInteractionListener {

        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
