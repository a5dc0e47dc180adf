/*
 * Loads ssp ads through a new SspSdk per call, with ChannelAds listeners doing the wrapping and
 * passing failures on.
 */
package com.lannevel.union.sdk.channel;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdRequestCallback;

import network.ssp.SspSdk;

/**
 * The ssp network's loader: native feed ads, template ads for the type-one feed, and splash ads.
 */
public final class SspAdLoader {
    private static final String SSP = "ssp";

    private SspAdLoader() {
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener,
                                  AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        // Native feed and template feed differ only in the SspSdk method called. Both ask for
        // slot.getAdCount() ads and share feedListener, so their ads carry no title or duration.
        new SspSdk().loadFeedAd(ChannelAds.context(), slot.getUnitId(), slot.getAdCount(),
                ChannelAds.feedListener(slot, SSP, listener, callback));
    }

    public static void loadTypeOneFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener,
                                         AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        new SspSdk().loadTemplateFeedAd(ChannelAds.context(), slot.getUnitId(), slot.getAdCount(),
                ChannelAds.feedListener(slot, SSP, listener, callback));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdRequestCallback callback, String adChannel, long timeout, boolean autoSwitch) {
        // Splash passes the timeout unchanged and uses the first returned view.
        new SspSdk().loadSplashAd(ChannelAds.context(), slot.getUnitId(), timeout,
                ChannelAds.splashListener(slot, SSP, listener, callback));
    }
}
