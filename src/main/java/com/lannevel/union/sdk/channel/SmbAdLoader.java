/*
 * Loads smb splash ads only. A new SmbSdk gets the slot's unit id and timeout, and
 * ChannelAds.splashListener wraps the first view returned or passes a failure on.
 */
package com.lannevel.union.sdk.channel;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdRequestCallback;

import network.smb.SmbSdk;

/**
 * The smb network's loader: splash ads.
 */
public final class SmbAdLoader {
    private static final String SMB = "smb";

    private SmbAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdRequestCallback callback, String adChannel, long timeout, boolean autoSwitch) {
        // A failure reaches ChannelAds.fail under the smb key.
        new SmbSdk().loadSplashAd(ChannelAds.context(), slot.getUnitId(), timeout,
                ChannelAds.splashListener(slot, SMB, listener, callback));
    }
}
