package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.*;
import com.lannevel.union.sdk.banner.AdInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.concurrent.CountDownLatch;

/** Entries, SDK start, slot, and a listener keeping what a load delivered. */
class Loads implements UnionFeedAd.UnionFeedAdListener, UnionSplashAd.UnionSplashAdListener,
        UnionDrawVideoAd.UnionDrawVideoAdListener {
    final CountDownLatch done = new CountDownLatch(1);
    String got;
    AdInfo info;
    View view;

    /** From id, unit id pairs; the n-th entry has pos n, valid time 2n+3, cpm "c" + (2n-2). */
    static List<So> wf(String... p) {
        List<So> l = new ArrayList<>();
        for (int i = 0; i < p.length; i += 2) l.add(new So(p[i], p[i + 1], i / 2 + 1, i + 5, "c" + i));
        return l;
    }

    static UnionAdSlot slot(int type) {
        return new UnionAdSlot("s", type, 0);
    }

    /** Starts the SDK with app id "A" + network and the entries p for slot "s". */
    static void init(String... p) {
        Map<String, String> ids = new HashMap<>();
        for (String n : "gdt tt ks ssp noah smb".split(" ")) ids.put(n, "A" + n);
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), ids, new AdSetting(new AdSetting.Data(
                Arrays.asList(new AdSetting.Data.As("s", new AdSetting.Data.As.Wf(wf(p)))))), null);
    }

    private void got(AdInfo i, View v) {
        info = i;
        view = v;
        got = i.source + " " + i.id + " " + i.cpm + " " + i.wfSort + " " + i.validTime;
        done.countDown();
    }

    public void onFeedAdLoad(List<UnionFeedAd> a) {
        got(a.get(0).getAdInfo(), a.get(0).getAdView());
    }

    public void onSplashAdLoad(UnionSplashAd a) {
        got(a.getAdInfo(), a.getSplashView());
    }

    public void onDrawVideoAdLoad(List<UnionDrawVideoAd> a) {
        got(a.get(0).getAdInfo(), null);
    }

    public void onError(int c, String m) {
        got = "e" + c;
        done.countDown();
    }
}
