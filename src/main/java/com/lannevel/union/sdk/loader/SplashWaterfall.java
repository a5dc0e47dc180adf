/*
 * Runs a serial waterfall of splash ad sources with a load timeout. loadChannel takes the head
 * entry of the configured list, writes an ad count of 1 and the entry's position, valid time and
 * CPM onto the slot, and removes the entry. It then posts a task to the main thread that sets the
 * unit and app ids and calls that SDK's splash loader with this object as callback. isExhausted
 * turns true once the list is empty, so each call consumes one entry in order. loadSdkAd loads
 * GDT, KS or TT directly, with unit ids from the ADX manager and no callback.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.channel.GdtAdLoader;
import com.lannevel.union.sdk.channel.KsAdLoader;
import com.lannevel.union.sdk.channel.NoahAdLoader;
import com.lannevel.union.sdk.channel.SmbAdLoader;
import com.lannevel.union.sdk.channel.SspAdLoader;
import com.lannevel.union.sdk.channel.TtAdLoader;

import java.util.List;

public final class SplashWaterfall implements AdRequestCallback {
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Shared with the caller by reference, so removals here change the caller's list too.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    boolean fallbackEnabled;
    /**
     * Passed to each loader in this class except KS, whose splash loader takes no timeout argument
     * here.
     */
    long timeout;
    private Handler mainHandler;
    
    public SplashWaterfall(UnionAdSlot unionAdSlot,
                           List<AdSetting.Data.As.Wf.So> waterfallList,
                           UnionSplashAd.UnionSplashAdListener unionSplashAdListener,
                           long loadTimeout) {
        slot = unionAdSlot;
        splashListener = unionSplashAdListener;
        waterfall = waterfallList;
        fallbackEnabled = true;
        timeout = loadTimeout;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public final void onSuccess(Object unionSplashAd) {
    }
    
    @Override
    public final void loadChannel(final String adChannel) {
        if (slot == null || splashListener == null) {
            return;
        }
        if (waterfall == null || waterfall.size() == 0) {
            return;
        }
        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
        // Read before the removal below, because the posted task runs later.
        final String id = waterfall.get(0).getId();
        final String si = waterfall.get(0).getSi();
        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + si);
        
        slot.setAdCount(1);
        slot.setWf_sort(waterfall.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(waterfall.get(0).getVt());
        slot.setCpm(waterfall.get(0).getCpm());
        
        // Example: for [tt at pos 2, smb at pos 3], the first call sets wf_sort "2" and queues a
        // TT load; one entry is left, so isExhausted is false. The second call queues SMB and
        // empties the list.
        waterfall.remove(0);
    
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(si);
                // Ids outside gdt, tt, ks, noah, ssp and smb match no branch, so nothing is loaded
                // for that entry even though it was removed.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(slot, splashListener, SplashWaterfall.this, adChannel, timeout,
                            fallbackEnabled);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAd(slot, splashListener, SplashWaterfall.this,
                            adChannel, timeout,
                            fallbackEnabled);
                    
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplashAd(slot, splashListener, SplashWaterfall.this,
                            adChannel, fallbackEnabled);
                    
                }else if("noah".equals(id)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(slot, splashListener, SplashWaterfall.this, adChannel, timeout,
                            fallbackEnabled);
                }else if("ssp".equals(id)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadSplashAd(slot, splashListener, SplashWaterfall.this, adChannel, timeout,
                            fallbackEnabled);
                }else if("smb".equals(id)){
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdLoader.loadSplashAd(slot, splashListener, SplashWaterfall.this, adChannel, timeout,
                            fallbackEnabled);
                }
            }
        });
    }
    
    @Override
    public final void loadSdkAd(String sdkSource, String adChannel) {
        if (slot == null || splashListener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdkSource + " 补余");
    
        // A single ad is requested on this path as well.
        slot.setAdCount(1);
        
        // Any source other than "__sdk__gdt" or "__sdk__ks", null included, loads TT.
        if ("__sdk__gdt".equals(sdkSource)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // The loaders get null as callback, so this object is not handed to them on this path,
            // while fallbackEnabled and timeout still apply.
            GdtAdLoader.loadSplashAd(slot, splashListener, null, adChannel, timeout, fallbackEnabled);
            
        }else if("__sdk__ks".equals(sdkSource)){
            // KS and TT keep the slot's current app id; only GDT sets it here.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadSplashAd(slot, splashListener, null, adChannel, fallbackEnabled);
        }
        else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(slot, splashListener, null, adChannel, timeout, fallbackEnabled);
            
        }
    }
    
    @Override
    public final void onRewardLoaded(List<String> list,
                                     UnionRewardVideoAd unionRewardVideoAd) {
    }
    
    @Override
    public final boolean isExhausted() {
        // A missing slot or listener counts as exhausted, in line with the early returns in the
        // load methods.
        if (slot == null || splashListener == null) {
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
        // Errors are not handled here; the method returns false for each one.
        return false;
    }
    
    @Override
    public final void onCancel() {
        
    }
}
