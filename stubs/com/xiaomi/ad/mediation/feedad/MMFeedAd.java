/*
 * Stand-in for the Mi ad mediation SDK, which can't be had here. A feed ad's texts, one image
 * (a data: URL of a small PNG made here) and a logo bitmap. registerView reports it shown and
 * makes each clickable view report a click; destroy drops the listener.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {

    private final String title;
    private final String description;
    private final String ctaText;
    private final int interactionType;
    private FeedAdInteractionListener listener;

    public MMFeedAd(String title, String description, String ctaText, int interactionType) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<MMAdImage> getImageList() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solidBitmap(Color.rgb(0xEF, 0x6C, 0x00)).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        return Collections.singletonList(new MMAdImage(url));
    }

    public Bitmap getAdLogo() {
        return solidBitmap(Color.GRAY);
    }

    public void registerView(Context context, ViewGroup adView, View adContentView, List<View> clickableViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adLogoParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        this.listener = listener;
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MMFeedAd.this.listener != null) {
                        MMFeedAd.this.listener.onAdClicked(MMFeedAd.this);
                    }
                }
            });
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        listener = null;
    }

    private static Bitmap solidBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public interface FeedAdInteractionListener {

        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
