/*
 * Loads gdt ads of four kinds and turns them into the SDK's own types: native draw-video ads,
 * native feed ads shown in media views, template feed ads and splash ads. Each method builds a
 * fresh gdt loader from the SDK context and the slot's unit id. On success it wraps every returned
 * ad with an AdInfo built from the slot. When the callback is null, a failure goes straight to the
 * listener.
 */
package com.lannevel.union.sdk.channel;

import android.widget.FrameLayout;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdRequestCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The gdt network's loader: native ads for draw and feed, template ads for the type-one feed. A
 * failed load hands on to the callback while it is not exhausted, and tells the listener the
 * error otherwise.
 */
public final class GdtAdLoader {
    /**
     * Network key written into each AdInfo's source, and handed to callback.loadChannel when a
     * load fails.
     */
    private static final String GDT = "gdt";

    private GdtAdLoader() {
    }

    /**
     * Adds the native ad's title, its video duration as gdt returns it, and the app name when
     * present, to the slot-based info. Unlike in the tt loader, the duration is not rescaled by
     * 1000.
     */
    private static AdInfo adInfo(UnionAdSlot slot, NativeUnifiedADData ad) {
        AdInfo info = ChannelAds.adInfo(slot, GDT, ad.getTitle(), ad.getVideoDuration());
        // When getAppMiitInfo is null, appName stays null.
        if (ad.getAppMiitInfo() != null) {
            info.appName = ad.getAppMiitInfo().getAppName();
        }
        return info;
    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdRequestCallback callback,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       String adChannel, boolean autoSwitch) {
        // Requests slot.getAdCount() native ads, which is 1 unless the slot was changed; every ad
        // returned becomes one draw-video ad.
        new NativeUnifiedAD(ChannelAds.context(), slot.getUnitId(), new NativeUnifiedAD.Listener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // Passes the slot's scene as well as the slot; the tt loader uses the
                    // constructor form without a scene.
                    drawAds.add(new DrawVideoAdImpl(ad, adInfo(slot, ad), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onNoAD(AdError error) {
                // gdt reports failure as an AdError, whose code and message are forwarded
                // unchanged.
                ChannelAds.fail(callback, GDT, listener, error.getErrorCode(), error.getErrorMsg());
            }
        }).loadData(slot.getAdCount());
    }

    /**
     * Each native ad plays in a media view of its own, which is the feed ad's view.
     */
    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener,
                                  final AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        new NativeUnifiedAD(ChannelAds.context(), slot.getUnitId(), new NativeUnifiedAD.Listener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // A new media view per ad, so each ad plays in a view of its own. It is bound
                    // with default video options and a null third argument.
                    MediaView mediaView = new MediaView(ChannelAds.context());
                    ad.bindMediaView(mediaView, new VideoOption.Builder().build(), null);
                    feedAds.add(new FeedAdImpl(adInfo(slot, ad), mediaView));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onNoAD(AdError error) {
                ChannelAds.fail(callback, GDT, listener, error.getErrorCode(), error.getErrorMsg());
            }
        }).loadData(slot.getAdCount());
    }

    public static void loadTypeOneFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener,
                                         final AdRequestCallback callback, String adChannel) {
        new NativeExpressAD(ChannelAds.context(), slot.getUnitId(), new NativeExpressAD.Listener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // The template views go to ChannelAds.feedAds as views themselves, so their AdInfo
                // has no title and a zero duration, unlike in loadFeedAd.
                listener.onFeedAdLoad(ChannelAds.feedAds(slot, GDT, views));
            }

            @Override
            public void onNoAD(AdError error) {
                ChannelAds.fail(callback, GDT, listener, error.getErrorCode(), error.getErrorMsg());
            }
        }).loadAD(slot.getAdCount());
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final AdRequestCallback callback, String adChannel, long timeout,
                                    boolean autoSwitch) {
        // The long timeout is narrowed to int for the gdt constructor, so it must fit in an int to
        // arrive unchanged.
        new SplashAD(ChannelAds.context(), slot.getUnitId(), new SplashAD.Listener() {
            @Override
            public void onADLoaded(SplashAD ad) {
                // The ad is shown into a new FrameLayout as soon as it loads, and that container
                // is what the splash ad hands out. Its info carries no title or duration.
                FrameLayout container = new FrameLayout(ChannelAds.context());
                ad.showAd(container);
                listener.onSplashAdLoad(new SplashAdImpl(ChannelAds.adInfo(slot, GDT, null, 0), container));
            }

            @Override
            public void onNoAD(AdError error) {
                ChannelAds.fail(callback, GDT, listener, error.getErrorCode(), error.getErrorMsg());
            }
        }, (int) timeout).fetchAdOnly();
    }
}
