/*
 * Loads tt draw-video, feed and splash ads, each through a new TTAdNative built from the SDK
 * context, using the slot's unit id. Draw-video has two paths, express and native, chosen by slot
 * type. Only the native draw path and the feed path copy a title and duration into AdInfo. Each
 * success hands the listener all returned ads at once, and each failure goes to ChannelAds.fail.
 */
package com.lannevel.union.sdk.channel;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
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
 * The tt network's loader. A failed load hands on to the callback while it is not exhausted, and
 * tells the listener the error otherwise.
 */
public final class TtAdLoader {
    private static final String TT = "tt";

    private TtAdLoader() {
    }

    /**
     * Slot type 1 loads the express draw ad, any other type the native one.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdRequestCallback callback,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       String adChannel, boolean autoSwitch) {
        // One TTAdNative serves whichever of the two draw requests runs.
        TTAdNative adNative = new TTAdNative(ChannelAds.context());
        // Type 1 picks the express path; a slot made with type 0, as in the example, takes the
        // native path below.
        if (slot.getSlotType() == 1) {
            adNative.loadExpressDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.AdListener<TTNativeExpressAd>() {
                @Override
                public void onAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // Express ads give no title or duration here, so the info holds null and
                        // 0.
                        drawAds.add(new DrawVideoAdImpl(ad, ChannelAds.adInfo(slot, TT, null, 0), slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }

                @Override
                public void onError(int code, String message) {
                    ChannelAds.fail(callback, TT, listener, code, message);
                }
            });
            // Returns so that a type-1 slot does not also make the native request below.
            return;
        }
        adNative.loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.AdListener<TTDrawFeedAd>() {
            @Override
            public void onAdLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    // tt's duration is scaled by 1000 to the milliseconds that AdInfo holds, so
                    // 15.5 becomes 15500.0.
                    drawAds.add(new DrawVideoAdImpl(ad,
                            ChannelAds.adInfo(slot, TT, ad.getTitle(), ad.getVideoDuration() * 1000), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onError(int code, String message) {
                ChannelAds.fail(callback, TT, listener, code, message);
            }
        });
    }

    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener,
                                  final AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        new TTAdNative(ChannelAds.context()).loadFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.AdListener<TTFeedAd>() {
            @Override
            public void onAdLoad(List<TTFeedAd> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    // Uses the same duration scaling as the native draw path; the feed view is
                    // tt's own ad view.
                    feedAds.add(new FeedAdImpl(
                            ChannelAds.adInfo(slot, TT, ad.getTitle(), ad.getVideoDuration() * 1000), ad.getAdView()));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                ChannelAds.fail(callback, TT, listener, code, message);
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final AdRequestCallback callback, String adChannel, long timeout,
                                    boolean autoSwitch) {
        // Splash takes the timeout as a long and no ad count.
        new TTAdNative(ChannelAds.context()).loadSplashAd(slot.getUnitId(), new TTAdNative.AdListener<TTSplashAd>() {
            @Override
            public void onAdLoad(List<TTSplashAd> ads) {
                // Only the first splash ad is used; an empty list would throw before the listener
                // hears anything.
                listener.onSplashAdLoad(new SplashAdImpl(ChannelAds.adInfo(slot, TT, null, 0), ads.get(0).getSplashView()));
            }

            @Override
            public void onError(int code, String message) {
                ChannelAds.fail(callback, TT, listener, code, message);
            }
        }, timeout);
    }
}
