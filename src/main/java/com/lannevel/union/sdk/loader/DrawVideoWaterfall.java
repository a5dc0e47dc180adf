/*
 * Runs a serial waterfall of draw-video ad sources. Each loadChannel call takes the head entry of
 * the configured list, copies its position, valid time and CPM onto the shared slot, drops it from
 * the list and posts the matching SDK loader to the main thread. These loaders get this object as
 * callback with fallbackEnabled (true from the constructor), and isExhausted turns true once the
 * list is empty, so entries are consumed one per call in list order. loadSdkAd is a separate path
 * that picks an SDK by source key, resolves the unit id from the ADX manager and loads with no
 * callback.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.channel.GdtAdLoader;
import com.lannevel.union.sdk.channel.KsAdLoader;
import com.lannevel.union.sdk.channel.TtAdLoader;

import java.util.List;

public final class DrawVideoWaterfall implements AdRequestCallback {
    UnionAdSlot slot;
    UnionDrawVideoAd.UnionDrawVideoAdListener drawListener;
    /**
     * Held by reference, so removing entries here also shrinks the caller's list.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    boolean fallbackEnabled;
    private Handler mainHandler;
    
    public DrawVideoWaterfall(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> waterfallList,
                              UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener) {
        slot = unionAdSlot;
        drawListener = unionDrawVideoAdListener;
        waterfall = waterfallList;
        fallbackEnabled = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public final void onSuccess(Object obj) {
    }
    
    @Override
    public final void loadChannel(final String channelKey) {
        if (slot == null || drawListener == null) {
            return;
        }
        if(waterfall == null || waterfall.size() == 0){
            return;
        }
        BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + waterfall.size());
        // Id and unit id are copied into finals before the head is removed, because the posted
        // task runs later and cannot read them back from the list.
        final String id = waterfall.get(0).getId();
        final String si = waterfall.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流draw广告位 " + si + " 用 " + id + " 补余");
        
        slot.setWf_sort(waterfall.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(waterfall.get(0).getVt());
        slot.setCpm(waterfall.get(0).getCpm());
        
        // Example: for [gdt at pos 1, ks at pos 2], the first call sets wf_sort "1", queues a GDT
        // load and leaves one entry, so isExhausted is false; the second call queues KS and
        // empties the list, after which isExhausted returns true.
        waterfall.remove(0);
    
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes straight from the entry's si, not from the ADX manager. An id
                // other than gdt, tt or ks loads nothing, yet its entry has already been removed.
                slot.setUnitId(si);
    
                if ("gdt".equals(id)) {
                    GdtAdLoader.loadDrawVideoAd(slot, DrawVideoWaterfall.this, drawListener, channelKey, fallbackEnabled);
                
                }else if("tt".equals(id)){
                    TtAdLoader.loadDrawVideoAd(slot, DrawVideoWaterfall.this, drawListener, channelKey, fallbackEnabled);
                }
                else if ("ks".equals(id)) {
                    // KS is given an empty channel string instead of channelKey.
                    KsAdLoader.loadDrawVideoAd(slot, DrawVideoWaterfall.this, drawListener, "", fallbackEnabled);
                }
            }
        });
    }
    
    @Override
    public final void loadSdkAd(String sdkSource, String adChannel) {
        if (slot == null || drawListener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + sdkSource + " 补余");
        
        // Source keys other than "__sdk__gdt" and "__sdk__ks", null included, load TT. Only the
        // GDT branch sets the app id.
        if ("__sdk__gdt".equals(sdkSource)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Null is passed as callback, so this object is not handed to the loader on this path;
            // fallback is on.
            GdtAdLoader.loadDrawVideoAd(slot, null, drawListener, "", true);
            
        }else if("__sdk__ks".equals(sdkSource)){
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadDrawVideoAd(slot, null, drawListener, "", true);
            
        }
        else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadDrawVideoAd(slot, null, drawListener, adChannel, true);
            
        }
    }
    
    @Override
    public final void onRewardLoaded(List<String> list,
                                     UnionRewardVideoAd unionRewardVideoAd) {
    }
    
    @Override
    public final boolean isExhausted() {
        // A missing slot or listener counts as exhausted, matching the early returns in
        // loadChannel and loadSdkAd.
        if (slot == null || drawListener == null) {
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
        return false;
    }
    
    @Override
    public final void onCancel() {
        
    }
}
