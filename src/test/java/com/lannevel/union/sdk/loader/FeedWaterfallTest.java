/*
 * Checks FeedWaterfall under the same head-entry and hand-on rules as the draw and splash
 * waterfalls. Here, though, run waits up to three seconds on the listener's latch instead of
 * idling the looper, so a load may answer on another thread. The await result is ignored, so a
 * load that never answers returns with got still null.
 */
package com.lannevel.union.sdk.loader;

import static com.lannevel.union.sdk.loader.Loads.*;
import static org.junit.Assert.*;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedWaterfallTest {
    static Loads run(UnionAdSlot s, List<So> l, String src) throws Exception {
        Loads r = new Loads();
        FeedWaterfall w = new FeedWaterfall(s, l, r);
        if (src == null) w.loadChannel(""); else w.loadSdkAd(src, "");
        r.done.await(3, TimeUnit.SECONDS);
        return r;
    }

    @Test
    public void takesHeadEntryAndCopiesItsFields() throws Exception {
        init();
        var s = slot(0);
        // The load cuts adCount 3 down to 1 and sets the app id to Aks, the id that init
        // registered for ks.
        s.setAdCount(3);
        List<So> l = wf("ks", "k1", "tt", "t2");
        assertEquals("ks k1 c0 1 5", run(s, l, null).got);
        assertEquals("1 1 Aks", s.getWf_switch() + " " + s.getAdCount() + " " + s.getAppId());
        assertEquals(1, l.size());
        assertEquals("tt t2 c2 2 7", run(s, l, null).got);
        assertEquals("2 7 c2 t2", s.getWf_sort() + " " + s.getValid_time() + " " + s.getCpm() + " " + s.getUnitId());
    }

    @Test
    public void dispatchesById() throws Exception {
        init();
        for (String n : "tt ks ssp noah".split(" ")) {
            assertTrue(run(slot(0), wf(n, "u"), null).got.startsWith(n + " u "));
        }
        // gdt on slot type 0 hands back a MediaView as the ad view, and on type 1 a
        // NativeExpressADView.
        Loads r = run(slot(0), wf("gdt", "u"), null);
        assertTrue(r.got.startsWith("gdt u ") && r.view instanceof MediaView);
        r = run(slot(1), wf("gdt", "u"), null);
        assertTrue(r.got.startsWith("gdt u ") && r.view instanceof NativeExpressADView);
        List<So> l = wf("x", "u", "tt", "u");
        // The null here comes from the three-second wait running out, because entry x never
        // answers.
        assertNull(run(slot(0), l, null).got);
        assertEquals(1, l.size());
    }

    @Test
    public void failedLoadHandsOnUntilExhausted() throws Exception {
        init();
        assertEquals("noah n2 c2 2 7", run(slot(0), wf("gdt", "", "noah", "n2"), null).got);
        assertEquals("e30001", run(slot(0), wf("tt", "", "ks", "", "ssp", ""), null).got);
    }

    @Test
    public void loadSdkAdUsesSettingAndNoHandOn() throws Exception {
        init("gdt", "g9", "ssp", "s9", "tt", "t9");
        var s = slot(0);
        assertTrue(run(s, wf(), "__sdk__gdt").got.startsWith("gdt g9 "));
        assertEquals("Agdt", s.getAppId());
        assertTrue(run(s, wf(), "__sdk__ssp").got.startsWith("ssp s9 "));
        // This setting has no ks entry, and the forced ks load ends on the tt entry t9.
        assertTrue(run(s, wf(), "__sdk__ks").got.startsWith("tt t9 "));
        init();
        List<So> l = wf("tt", "u");
        // With no entries set, a forced gdt load fails with e5004 and leaves the waterfall list
        // untouched.
        assertEquals("e5004", run(s, l, "__sdk__gdt").got);
        assertEquals(1, l.size());
    }
}
