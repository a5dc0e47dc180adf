package com.lannevel.union.sdk.channel;

import android.content.Context;
import android.view.View;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdRequestCallback;

import java.util.ArrayList;
import java.util.List;

import network.PlainAdNetwork;

/**
 * What the network loaders share: the ad info made from the slot, the hand-on of a failed load,
 * and the wrapping of plain network views into feed and splash ads.
 */
final class ChannelAds {

    private ChannelAds() {
    }

    static Context context() {
        return AdUnionTool.getAdTool().getContext();
    }

    /**
     * The slot gives cpm, wf sort and valid time; the network's ad gives title and duration (ms).
     */
    static AdInfo adInfo(UnionAdSlot slot, String source, String title, double duration) {
        AdInfo info = new AdInfo();
        info.id = slot.getUnitId();
        info.source = source;
        info.title = title;
        info.duration = duration;
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.validTime = slot.getValid_time();
        return info;
    }

    /**
     * After a failed load: hands on to the callback's next entry while it has one, and tells the
     * listener the error otherwise.
     */
    static void fail(AdRequestCallback callback, String network, UnionAdListener listener, int code, String message) {
        BLogger.d("UAD_LOG", network + " 加载失败 " + code + " " + message);
        if (callback != null && !callback.isExhausted()) {
            callback.loadChannel(network);
        } else {
            listener.onError(code, message);
        }
    }

    static List<UnionFeedAd> feedAds(UnionAdSlot slot, String network, List<? extends View> views) {
        List<UnionFeedAd> ads = new ArrayList<>();
        for (View view : views) {
            ads.add(new FeedAdImpl(adInfo(slot, network, null, 0), view));
        }
        return ads;
    }

    static PlainAdNetwork.AdListener feedListener(final UnionAdSlot slot, final String network,
                                                  final UnionFeedAd.UnionFeedAdListener listener,
                                                  final AdRequestCallback callback) {
        return new PlainAdNetwork.AdListener() {
            @Override
            public void onAdLoad(List<View> adViews) {
                listener.onFeedAdLoad(feedAds(slot, network, adViews));
            }

            @Override
            public void onError(int code, String message) {
                fail(callback, network, listener, code, message);
            }
        };
    }

    static PlainAdNetwork.AdListener splashListener(final UnionAdSlot slot, final String network,
                                                    final UnionSplashAd.UnionSplashAdListener listener,
                                                    final AdRequestCallback callback) {
        return new PlainAdNetwork.AdListener() {
            @Override
            public void onAdLoad(List<View> adViews) {
                listener.onSplashAdLoad(new SplashAdImpl(adInfo(slot, network, null, 0), adViews.get(0)));
            }

            @Override
            public void onError(int code, String message) {
                fail(callback, network, listener, code, message);
            }
        };
    }
}
