/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. The template ad is a plain view
 * in the config's container: a tap on it reports a click, its close control takes it away and
 * reports onAdDismissed, destroy only takes it away.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMTemplateAd {

    private final Context context;
    private final ViewGroup container;
    private FrameLayout adView;

    public MMTemplateAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        adView = new FrameLayout(context);
        View ad = MMAdLoader.plainAdView(context, "模板插屏广告", Color.rgb(0x6A, 0x1B, 0x9A));
        ad.setMinimumHeight(600);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        adView.addView(ad);
        adView.addView(MMAdLoader.closeControl(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        }));
        container.addView(adView);
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(adView);
    }

    public interface TemplateAdInteractionListener {

        void onAdShow();

        void onAdClicked();

        void onAdRenderFailed();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdLoaded();
    }
}
