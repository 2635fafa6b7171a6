/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. The interstitial is a plain
 * full-screen dialog: a tap reports a click; back or its close control report the video complete,
 * then closed. onDestroy dismisses it.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMFullScreenInterstitialAd {

    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMFullScreenInterstitialAd ad = this;
        dialog = MMAdLoader.showFullScreen(activity, "插屏广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onAdVideoComplete(ad);
                listener.onAdClosed(ad);
            }
        });
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage);
    }
}
