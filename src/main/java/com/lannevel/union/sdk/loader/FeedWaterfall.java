/*
 * Runs a serial waterfall of feed ad sources for one slot. Each loadChannel call submits a task to
 * a pool that ExecutorServiceFactory returns for the slot id. The task takes the head entry,
 * writes its position, valid time, CPM and an ad count of 1 onto the slot, removes the entry, sets
 * the app and unit ids and calls the matching SDK loader with this object as callback. isExhausted
 * reports true once the list is empty. loadSdkAd is a separate path that resolves the unit id
 * through the ADX manager and loads GDT, SSP or TT with no callback and fallback on.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.channel.GdtAdLoader;
import com.lannevel.union.sdk.channel.KsAdLoader;
import com.lannevel.union.sdk.channel.NoahAdLoader;
import com.lannevel.union.sdk.channel.SspAdLoader;
import com.lannevel.union.sdk.channel.TtAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class FeedWaterfall implements AdRequestCallback {
    /**
     * The caller's list itself, shrunk in place by one entry per loadChannel task.
     */
    List<AdSetting.Data.As.Wf.So> waterfall;
    UnionAdSlot slot;
    UnionFeedAd.UnionFeedAdListener feedListener;
    boolean autoSwitch;
    private Handler mainHandler;
    
    public FeedWaterfall(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionFeedAd.UnionFeedAdListener unionFeedAdListener) {
        slot = adSlot;
        feedListener = unionFeedAdListener;
        waterfall = waterfallList;
        autoSwitch = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public final void onSuccess(Object feedAd) {
    }
    
    @Override
    public final void loadChannel(final String adChannel) {
        if (slot == null || feedListener == null) {
            return;
        }
        if (waterfall == null || waterfall.size() == 0) {
            return;
        }
        // The emptiness check runs on the calling thread, but the head is read and removed inside
        // the task. The list is therefore consumed when the task runs, not when loadChannel
        // returns.
        ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public void run() {
                BLogger.d("UAD_FEED_LOG", "\u4fe1\u606f\u6d41\u7011\u5e03\u6d41\u4e32\u884c\u8bf7\u6c42\u5217\u8868\u957f\u5ea6\uff1a " + waterfall.size());
                final String id = waterfall.get(0).getId();
                final String unitId = waterfall.get(0).getSi();
                BLogger.d("UAD_FEED_LOG", "\u7011\u5e03\u6d41\u4fe1\u606f\u6d41\u5e7f\u544a\u4f4d " + slot.getSlotId() + " \u7528 " + id + " \u8865\u4f59");
                
                // One ad is requested per waterfall step.
                slot.setAdCount(1);
                slot.setWf_sort(waterfall.get(0).getPos() + "");
                slot.setWf_switch("1");
                slot.setValid_time(waterfall.get(0).getVt());
                slot.setCpm(waterfall.get(0).getCpm());
                
                waterfall.remove(0);
    
                slot.setUnitId(unitId);
                // Example: an entry with id "ssp" on a slot of type 1 uses
                // SspAdLoader.loadTypeOneFeedAd, and any other slot type uses loadFeedAd. An id
                // outside gdt, tt, ks, ssp and noah loads nothing, but its entry is still removed.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    if(slot.getSlotType() == 1){
                        // The GDT type-one loader takes no autoSwitch flag, unlike the other
                        // loaders here.
                        GdtAdLoader.loadTypeOneFeedAd(slot, feedListener, FeedWaterfall.this, adChannel);
                        
                    }else {
                        GdtAdLoader.loadFeedAd(slot, feedListener, FeedWaterfall.this, adChannel, autoSwitch);
                        
                    }
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    // TT, KS and Noah get an empty channel; GDT and SSP get adChannel.
                    TtAdLoader.loadFeedAd(slot, feedListener, FeedWaterfall.this,"", autoSwitch);
                    
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadFeedAd(slot, feedListener, FeedWaterfall.this, "", autoSwitch);
                    
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    if(slot.getSlotType() == 1){
                        SspAdLoader.loadTypeOneFeedAd(slot, feedListener, FeedWaterfall.this, adChannel, autoSwitch);
                        
                    }else {
                        SspAdLoader.loadFeedAd(slot, feedListener, FeedWaterfall.this, adChannel, autoSwitch);
                        
                    }
                }else if("noah".equals(id)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadFeedAd(slot, feedListener, FeedWaterfall.this, "", autoSwitch);
                }
            }
        });
    }
    
    @Override
    public final void loadSdkAd(String adSource, String adChannel) {
        if (slot == null || feedListener == null) {
            return;
        }
        BLogger.d("UAD_FEED_LOG", "\u4fe1\u606f\u6d41\u5e7f\u544a\u4f4d " + slot.getSlotId() + " \u7528 " + adSource + " \u8865\u4f59");
        
        slot.setAdCount(1);
    
        // Source keys other than "__sdk__gdt" and "__sdk__ssp", null included, fall through to TT.
        if ("__sdk__gdt".equals(adSource)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            if(slot.getSlotType() == 1){
                // These calls pass null as callback and an empty channel, except TT, which gets
                // adChannel.
                GdtAdLoader.loadTypeOneFeedAd(slot, feedListener, null, "");
            }else {
                GdtAdLoader.loadFeedAd(slot, feedListener, null, "", true);
            }
        } else if("__sdk__ssp".equals(adSource)){
            // Only the GDT branch sets the app id here; SSP and TT keep the slot's current one.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
    
            if(slot.getSlotType() == 1){
                SspAdLoader.loadTypeOneFeedAd(slot, feedListener, null, "",true);
            }else {
                SspAdLoader.loadFeedAd(slot, feedListener, null, "",true);
            }
        }
        else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadFeedAd(slot, feedListener, null, adChannel, true);
        }
    }
    
    @Override
    public final void onRewardLoaded(List<String> adResultList,
                                     UnionRewardVideoAd unionRewardVideoAd) {
    }
    
    @Override
    public final boolean isExhausted() {
        // A missing slot or listener counts as exhausted, just as loadChannel and loadSdkAd return
        // early in that case.
        if (slot == null || feedListener == null) {
            return true;
        }
        if (waterfall == null || waterfall.size() == 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void onNotify(String msg) {
    }
    
    @Override
    public final boolean onError(int code, String message) {
        // Every error returns false here; the class takes no other action on errors.
        return false;
    }
    
    @Override
    public final void onCancel() {
    }
}
