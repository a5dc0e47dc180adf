/*
 * Loads noah feed and splash ads by handing the slot's unit id to a new NoahSdk, with ChannelAds
 * building the listener that wraps returned views and passes failures on.
 */
package com.lannevel.union.sdk.channel;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdRequestCallback;

import network.noah.NoahSdk;

/**
 * The noah network's loader: feed and splash ads.
 */
public final class NoahAdLoader {
    private static final String NOAH = "noah";

    private NoahAdLoader() {
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener,
                                  AdRequestCallback callback, String adChannel, boolean autoSwitch) {
        // Feed requests ask for slot.getAdCount() ads; each returned view becomes a feed ad with
        // no title and a zero duration.
        new NoahSdk().loadFeedAd(ChannelAds.context(), slot.getUnitId(), slot.getAdCount(),
                ChannelAds.feedListener(slot, NOAH, listener, callback));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdRequestCallback callback, String adChannel, long timeout, boolean autoSwitch) {
        // The timeout goes to noah as given, and only the first returned view becomes the splash
        // view.
        new NoahSdk().loadSplashAd(ChannelAds.context(), slot.getUnitId(), timeout,
                ChannelAds.splashListener(slot, NOAH, listener, callback));
    }
}
