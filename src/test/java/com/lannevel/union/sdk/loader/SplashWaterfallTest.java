/*
 * Checks SplashWaterfall. run builds it with 3000 as its last argument and loads either the next
 * channel or a forced SDK source. It then idles the main looper and returns only the listener's
 * result string. Head entries are consumed and copied into the slot, and failures pass on down the
 * list.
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
public class SplashWaterfallTest {
    static String run(UnionAdSlot s, List<So> l, String src) {
        Loads r = new Loads();
        SplashWaterfall w = new SplashWaterfall(s, l, r, 3000);
        if (src == null) w.loadChannel(""); else w.loadSdkAd(src, "");
        shadowOf(Looper.getMainLooper()).idle();
        return r.got;
    }

    @Test
    public void takesHeadEntryAndCopiesItsFields() {
        init();
        var s = slot(0);
        s.setAdCount(3);
        List<So> l = wf("ks", "k1", "gdt", "g2");
        assertEquals("ks k1 c0 1 5", run(s, l, null));
        // Loading resets adCount 3 to 1 and sets the app id to Aks, the id init registered for ks.
        assertEquals("1 1 Aks", s.getWf_switch() + " " + s.getAdCount() + " " + s.getAppId());
        assertEquals(1, l.size());
        assertEquals("gdt g2 c2 2 7", run(s, l, null));
        assertEquals("2 7 c2 g2", s.getWf_sort() + " " + s.getValid_time() + " " + s.getCpm() + " " + s.getUnitId());
    }

    @Test
    public void dispatchesByIdWithTheNetworksOwnAppId() {
        init();
        for (String n : "gdt tt ks noah ssp smb".split(" ")) {
            var s = slot(0);
            assertTrue(run(s, wf(n, "u"), null).startsWith(n + " u "));
            // init maps each of the six networks to A plus its name, and the loaded network's app
            // id lands on the slot.
            assertEquals("A" + n, s.getAppId());
        }
        List<So> l = wf("x", "u", "tt", "u");
        assertNull(run(slot(0), l, null));
        assertEquals(1, l.size());
    }

    @Test
    public void failedLoadHandsOnUntilExhausted() {
        init();
        // gdt with an empty unit id fails, so smb, the second entry, loads with pos 2, valid time
        // 7 and cpm c2.
        assertEquals("smb m2 c2 2 7", run(slot(0), wf("gdt", "", "smb", "m2"), null));
        assertEquals("e30001", run(slot(0), wf("tt", "", "noah", "", "ssp", ""), null));
    }

    @Test
    public void loadSdkAdUsesSettingAndNoHandOn() {
        init("gdt", "g9", "ks", "k9", "tt", "t9");
        var s = slot(0);
        assertTrue(run(s, wf(), "__sdk__gdt").startsWith("gdt g9 "));
        assertEquals("Agdt", s.getAppId());
        assertTrue(run(s, wf(), "__sdk__ks").startsWith("ks k9 "));
        // This setting has no ssp entry, and the forced ssp load ends on the tt entry t9.
        assertTrue(run(s, wf(), "__sdk__ssp").startsWith("tt t9 "));
        init();
        List<So> l = wf("tt", "u");
        assertEquals("e5004", run(s, l, "__sdk__gdt"));
        assertEquals(1, l.size());
    }
}
