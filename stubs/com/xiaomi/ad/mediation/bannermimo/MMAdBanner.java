/* Stand-in for the Mi ad mediation SDK, which can't be had here: loads one plain banner ad. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader {

    public MMAdBanner(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = checkAdId();
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config.getContainer())));
    }

    public interface BannerAdListener {

        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
