/*
 * Loads a draw-video ad from one SDK, chosen by rotating past the channel that was just used, and
 * reports itself exhausted after the second rotation. loadChannel counts its calls, maps the
 * previous channel key to the next SDK source and delegates to loadSdkAd. loadSdkAd resolves the
 * slot's unit id through the ADX manager and hands the slot, this callback and the listener to
 * that SDK's loader with fallback off.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.channel.GdtAdLoader;
import com.lannevel.union.sdk.channel.KsAdLoader;
import com.lannevel.union.sdk.channel.TtAdLoader;

import java.util.List;

public final class DrawVideoSingle implements AdRequestCallback {
    private int requestCount;
    private boolean exhausted;
    private UnionAdSlot slot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener drawListener;
    
    public DrawVideoSingle(UnionAdSlot unionAdSlot,
                           UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener) {
        slot = unionAdSlot;
        drawListener = unionDrawVideoAdListener;
    }
    
    @Override
    public final void onSuccess(Object obj) {
    }
    
    @Override
    public final void loadChannel(String channelKey) {
        // Example: a first call with "gdt" gives requestCount 1, so exhausted stays false and KS
        // is loaded. A second call gives 2 and sets exhausted, which isExhausted then reports.
        requestCount++;
        if (requestCount >= 2) {
            exhausted = true;
        }
        // Switch to the next SDK: tt -> gdt -> ks -> tt
        String sdkSource = "__sdk__tt";
        
        if ("tt".equalsIgnoreCase(channelKey)) {
            sdkSource = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(channelKey)) {
            sdkSource = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(channelKey)) {
            sdkSource = "__sdk__tt";
        }
        loadSdkAd(sdkSource, channelKey);
    }
    
    @Override
    public final void loadSdkAd(String sdkSource, String adChannel) {
        // Without a slot or listener nothing is loaded and the listener is not told.
        if (slot == null || drawListener == null) {
            return;
        }
        if ("__sdk__gdt".equals(sdkSource)) {
            // Only the GDT branch sets the app id; the KS and TT branches keep whatever app id the
            // slot already holds.
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadDrawVideoAd(slot, this, drawListener, adChannel, false);
            
        } else if ("__sdk__ks".equals(sdkSource)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadDrawVideoAd(slot, this, drawListener, adChannel, false);
            
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadDrawVideoAd(slot, this, drawListener, adChannel, false);
            
        }
    }
    
    @Override
    public final void onRewardLoaded(List<String> list,
                                     UnionRewardVideoAd unionRewardVideoAd) {
    }
    
    @Override
    public final boolean isExhausted() {
        return this.exhausted;
    }
    
    @Override
    public final void onNotify(String msg) {
        
    }
    
    @Override
    public final boolean onError(int code, String message) {
        // Every error returns false; this class takes no other action on errors.
        return false;
    }
    
    @Override
    public final void onCancel() {
        
    }
}
