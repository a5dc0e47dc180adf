/*
 * Checks DrawVideoWaterfall, which loads the head entry of a shared So list into the slot and
 * hands a failed load on to the next entry. run either asks for the next channel or forces an SDK
 * source. It then idles the main looper so that posted callbacks reach the Loads listener before
 * it is read.
 */
package com.lannevel.union.sdk.loader;

import static com.lannevel.union.sdk.loader.Loads.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoWaterfallTest {
    static Loads run(UnionAdSlot s, List<So> l, String src) {
        Loads r = new Loads();
        DrawVideoWaterfall w = new DrawVideoWaterfall(s, l, r);
        if (src == null) w.loadChannel(""); else w.loadSdkAd(src, "");
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    @Test
    public void takesHeadEntryAndCopiesItsFields() {
        init();
        var s = slot(0);
        List<So> l = wf("ks", "k1", "gdt", "g2");
        // Entry 1 of wf has pos 1, valid time 5 and cpm c0, and it is removed from the list. The
        // second run therefore takes gdt with 2, 7 and c2.
        assertEquals("ks k1 c0 1 5", run(s, l, null).got);
        assertEquals("1 k1", s.getWf_switch() + " " + s.getUnitId());
        assertEquals(1, l.size());
        assertEquals("gdt g2 c2 2 7", run(s, l, null).got);
        assertEquals("2 7 c2", s.getWf_sort() + " " + s.getValid_time() + " " + s.getCpm());
    }

    @Test
    public void dispatchesById() {
        init();
        assertTrue(run(slot(0), wf("gdt", "u"), null).got.startsWith("gdt u "));
        assertTrue(run(slot(0), wf("ks", "u"), null).got.startsWith("ks u "));
        // A tt load on slot type 0 puts the ad title tt u in its info, while type 1 leaves the
        // title null.
        Loads r = run(slot(0), wf("tt", "u"), null);
        assertEquals("tt u", r.info.title);
        r = run(slot(1), wf("tt", "u"), null);
        assertTrue(r.got.startsWith("tt u ") && r.info.title == null);
        // An unknown id x reports nothing and removes only itself, so the tt entry behind it is
        // never loaded.
        List<So> l = wf("x", "u", "tt", "u");
        assertNull(run(slot(0), l, null).got);
        assertEquals(1, l.size());
    }

    @Test
    public void failedEntryHandsOnToNext() {
        init();
        assertEquals("tt u2 c2 2 7", run(slot(0), wf("gdt", "", "tt", "u2"), null).got);
        assertEquals("e40003", run(slot(0), wf("tt", "", "gdt", "", "ks", ""), null).got);
    }

    @Test
    public void loadSdkAdUsesSettingAndNoHandOn() {
        init("gdt", "g9", "ks", "k9", "tt", "t9");
        var s = slot(0);
        assertTrue(run(s, wf(), "__sdk__gdt").got.startsWith("gdt g9 "));
        assertEquals("Agdt", s.getAppId());
        assertTrue(run(s, wf(), "__sdk__ks").got.startsWith("ks k9 "));
        assertTrue(run(s, wf(), "__sdk__noah").got.startsWith("tt t9 "));
        init();
        List<So> l = wf("tt", "u");
        // With no entries in the setting, a forced tt load ends in e20001, the stub's no-fill
        // code, and leaves the list untouched.
        assertEquals("e20001", run(s, l, "__sdk__tt").got);
        assertEquals(1, l.size());
    }
}
