/* Stand-in for the Mi ad mediation SDK, which can't be had here: loads one plain reward video. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdRewardVideo extends MMAdLoader {

    public MMAdRewardVideo(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = checkAdId();
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
    }

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
