/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. The banner is a plain view in
 * the config's container; a tap on it reports a click, destroy takes it away.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {

    private final ViewGroup container;
    private final View adView;

    public MMBannerAd(Context context, ViewGroup container) {
        this.container = container;
        this.adView = MMAdLoader.plainAdView(context, "横幅广告", Color.rgb(0x00, 0x69, 0x5C));
    }

    public void show(final AdBannerActionListener listener) {
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.addView(adView);
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(adView);
    }

    public interface AdBannerActionListener {

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errCode, String errMsg);
    }
}
