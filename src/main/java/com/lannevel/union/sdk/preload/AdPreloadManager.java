package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.DrawVideoWaterfall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the next draw ad of a slot while the current one shows, and keeps it for that slot.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    private final Map<String, UnionDrawVideoAd> drawAds = new ConcurrentHashMap<>();

    private AdPreloadManager() {
    }

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Walks a copy of the slot's waterfall from the ad setting with a slot of its own, so the
     * shown ad's slot is left as it is.
     */
    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        if (adSlot == null) {
            return;
        }
        final String slotId = adSlot.getSlotId();
        UnionAdSlot slot = new UnionAdSlot(slotId, adSlot.getSlotType(), adSlot.getScene());
        new DrawVideoWaterfall(slot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slotId)),
                new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                    @Override
                    public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                        if (!ads.isEmpty()) {
                            drawAds.put(slotId, ads.get(0));
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        BLogger.d("UAD_LOG", "draw广告位 " + slotId + " 预加载失败 " + code + " " + message);
                    }
                }).loadChannel("");
    }

    /**
     * The draw ad preloaded for a slot, or null.
     */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        return drawAds.get(slotId);
    }
}
