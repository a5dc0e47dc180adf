/*
 * Stand-in for the tt ad network SDK: the one plain ad its load calls serve, for draw, express,
 * feed and splash alike. Its view is a plain text view with the title; nothing plays.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One object takes the draw, express and splash roles, so every view getter returns the same text
 * view showing the title. render reports success at once, with zero width and height, to the
 * express listener if one is set, and destroy drops that listener.
 */
class PlainTTAd implements TTDrawFeedAd, TTNativeExpressAd, TTSplashAd {
    private static final double DURATION_SECONDS = 15;
    private final String title;
    private final TextView view;
    private ExpressAdInteractionListener expressListener;

    PlainTTAd(Context context, String title) {
        this.title = title;
        view = new TextView(context);
        view.setText(title);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return title;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public TTImage getIcon() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public double getVideoDuration() {
        return DURATION_SECONDS;
    }

    @Override
    public TTImage getVideoCoverImage() {
        return null;
    }

    @Override
    public View getAdView() {
        return view;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    @Override
    public void render() {
        if (expressListener != null) {
            expressListener.onRenderSuccess(view, 0, 0);
        }
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void destroy() {
        expressListener = null;
    }
}
