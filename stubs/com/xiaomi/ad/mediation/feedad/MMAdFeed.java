/* Stand-in for the Mi ad mediation SDK, which can't be had here: loads config.adCount plain feed ads. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed extends MMAdLoader {

    public MMAdFeed(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = checkAdId();
        if (error != null) {
            listener.onFeedAdLoadError(error);
            return;
        }
        List<MMFeedAd> ads = new ArrayList<>();
        for (int i = 1; i <= config.adCount; i++) {
            ads.add(new MMFeedAd("示例广告 " + i, "这是一条本地示例广告。", "立即体验", 2));
        }
        listener.onFeedAdLoaded(ads);
    }

    public interface FeedAdListener {

        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }
}
