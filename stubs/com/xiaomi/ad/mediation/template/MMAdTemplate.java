/* Stand-in for the Mi ad mediation SDK, which can't be had here: loads one plain template ad. */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {

    public MMAdTemplate(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdError error = checkAdId();
        if (error != null) {
            listener.onTemplateAdLoadError(error);
            return;
        }
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, config.getContainer())));
    }

    public interface TemplateAdListener {

        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }
}
