/*
 * Describes one loaded draw-video ad the same way for every network, together with the callbacks
 * around it: load results, render and click events, playback progress and custom item clicks. The
 * load listener receives a list of these ads. A caller then sets an InteractionListener and calls
 * render(), and gets the ad's view in onRenderSuccess.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * One draw-video ad, whichever network loaded it.
 */
public interface UnionDrawVideoAd {

    void render();

    void resume();

    void release();

    void destroy();

    int getProType();

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    String getId();

    String getTitle();

    String getCpm();

    /**
     * Video length in seconds.
     */
    double getVideoDuration();

    String getSource();

    String source();

    String getWfSort();

    /**
     * The AdInfo that the loader filled from the slot and from the network's ad.
     */
    AdInfo getAdInfo();

    /**
     * Seconds since the ad was loaded.
     */
    String getCacheTime();

    void setAdInfo(AdInfo info);

    boolean isValid();

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    View getDrawView();

    interface InteractionListener {
        /**
         * Hands over the view to show, together with its width and height.
         */
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdPaused();

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    /**
     * Extends UnionAdListener, so one object takes both the loaded list and the onError call when
     * no network fills the slot.
     */
    interface UnionDrawVideoAdListener extends UnionAdListener {
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);
    }
}
