/*
 * Loads ks draw-video, feed and splash ads through a fresh KsLoadManager per request, keyed by the
 * slot's unit id. On success each returned ad is wrapped with an AdInfo built only from the slot,
 * so ks ads carry no title and a zero duration. Failures go to ChannelAds.fail.
 */
package com.lannevel.union.sdk.channel;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The ks network's loader. A failed load hands on to the callback while it is not exhausted, and
 * tells the listener the error otherwise.
 */
public final class KsAdLoader {
    private static final String KS = "ks";

    private KsAdLoader() {
    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdRequestCallback callback,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       String adChannel, boolean autoSwitch) {
        // Asks for slot.getAdCount() draw ads; each becomes one DrawVideoAdImpl that also carries
        // the slot's scene.
        new KsLoadManager().loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.AdListener<KsDrawAd>() {
            @Override
            public void onAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    drawAds.add(new DrawVideoAdImpl(ad, ChannelAds.adInfo(slot, KS, null, 0), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onError(int code, String message) {
                // The code and message come straight from ks to ChannelAds.fail, which tries the
                // waterfall's next entry before it tells the listener.
                ChannelAds.fail(callback, KS, listener, code, message);
            }
        });
    }

    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener,
                                  final AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        new KsLoadManager().loadFeedAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.AdListener<KsFeedAd>() {
            @Override
            public void onAdLoad(List<KsFeedAd> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (KsFeedAd ad : ads) {
                    // The feed view is built with the application context that AdUnionTool keeps.
                    feedAds.add(new FeedAdImpl(ChannelAds.adInfo(slot, KS, null, 0), ad.getFeedView(ChannelAds.context())));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                ChannelAds.fail(callback, KS, listener, code, message);
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        // No ad count is passed for splash, and only the first ad in the returned list is used.
        new KsLoadManager().loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.AdListener<KsSplashScreenAd>() {
            @Override
            public void onAdLoad(List<KsSplashScreenAd> ads) {
                // An empty list would throw here before the listener is told anything.
                listener.onSplashAdLoad(new SplashAdImpl(ChannelAds.adInfo(slot, KS, null, 0),
                        ads.get(0).getView(ChannelAds.context())));
            }

            @Override
            public void onError(int code, String message) {
                ChannelAds.fail(callback, KS, listener, code, message);
            }
        });
    }
}
