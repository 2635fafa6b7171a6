/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. The splash ad is a plain view in
 * the config's container; a tap on it reports a click, and it is dismissed after
 * config.splashAdTimeOut ms.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdSplash extends MMAdLoader {

    public MMAdSplash(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = checkAdId();
        if (error != null) {
            listener.onError(error);
            return;
        }
        View adView = plainAdView(context, "开屏广告", Color.rgb(0x28, 0x35, 0x93));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        config.getContainer().addView(adView);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {

        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
