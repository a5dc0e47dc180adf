/*
 * Checks DrawVideoSingle, which tries the tt, gdt and ks networks in turn for one slot. Each test
 * starts the SDK with its own entries and builds the loader against a Loads listener. It then
 * reads what the listener got straight after the call, without idling any looper, so every load
 * here must report before the call returns.
 */
package com.lannevel.union.sdk.loader;

import static com.lannevel.union.sdk.loader.Loads.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoSingleTest {
    private final Loads r = new Loads();

    private DrawVideoSingle single(String... p) {
        init(p);
        return new DrawVideoSingle(slot(0), r);
    }

    @Test
    public void noFillTriesTtGdtKsThenErrors() {
        // No entries are set, so no network has a unit id. The run ends in e40003, and only after
        // that does the loader report itself exhausted.
        DrawVideoSingle d = single();
        assertFalse(d.isExhausted());
        d.loadSdkAd("__sdk__tt", "");
        assertEquals("e40003", r.got);
        assertTrue(d.isExhausted());
    }

    @Test
    public void laterNetworkFillsAfterFailures() {
        single("tt", "", "gdt", "", "ks", "k").loadSdkAd("__sdk__tt", "");
        assertTrue(r.got.startsWith("ks k "));
        single("gdt", "g", "ks", "k").loadSdkAd("__sdk__tt", "");
        assertTrue(r.got.startsWith("gdt g "));
    }

    @Test
    public void loadChannelMovesOnAndExhaustsOnSecondCall() {
        DrawVideoSingle d = single("tt", "t", "gdt", "g", "ks", "k");
        d.loadChannel("tt");
        assertTrue(r.got.startsWith("gdt g "));
        assertFalse(d.isExhausted());
        // Channel names match regardless of case: GDT moves on to ks, the last network, and that
        // exhausts the loader.
        d.loadChannel("GDT");
        assertTrue(r.got.startsWith("ks k "));
        assertTrue(d.isExhausted());
        // Moving on from ks wraps back to tt, and a null channel still leaves the result starting
        // with tt t.
        d.loadChannel("ks");
        assertTrue(r.got.startsWith("tt t "));
        d.loadChannel(null);
        assertTrue(r.got.startsWith("tt t "));
    }
}
