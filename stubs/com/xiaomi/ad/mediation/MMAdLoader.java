/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here: what its loaders share. No ad
 * server is asked; a loader with an ad id answers at once with a plain local ad, one without
 * answers a load error.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class MMAdLoader {

    private static final int ERROR_NO_AD_ID = -100;

    protected final Context context;
    protected final String adId;

    protected MMAdLoader(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * @return the load error when there is no ad id, else null
     */
    protected MMAdError checkAdId() {
        return TextUtils.isEmpty(adId) ? new MMAdError(ERROR_NO_AD_ID, "ad id is empty") : null;
    }

    /**
     * The plain view a stand-in ad shows: its word on a solid colour.
     */
    public static TextView plainAdView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setMinHeight(120);
        return view;
    }

    /**
     * A control with the word 关闭 for the corner of an ad.
     */
    public static TextView closeControl(Context context, View.OnClickListener onClose) {
        TextView close = plainAdView(context, "关闭", Color.DKGRAY);
        close.setLayoutParams(new FrameLayout.LayoutParams(160, 120, Gravity.TOP | Gravity.END));
        close.setOnClickListener(onClose);
        return close;
    }

    /**
     * A full-screen dialog over the activity: a tap on the ad runs onClick, back or the close
     * control cancels it and runs onClose.
     */
    public static Dialog showFullScreen(Activity activity, String text, View.OnClickListener onClick,
                                        DialogInterface.OnCancelListener onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        TextView ad = plainAdView(activity, text, Color.rgb(0x45, 0x5A, 0x64));
        ad.setOnClickListener(onClick);
        content.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        content.addView(closeControl(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        dialog.setContentView(content);
        dialog.setOnCancelListener(onClose);
        dialog.show();
        return dialog;
    }
}
