package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoWaterfallTest {
    @Test
    public void failedEntryHandsOnToNext() {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), null, null);
        List<AdSetting.Data.As.Wf.So> wf = new ArrayList<>(Arrays.asList(
                new AdSetting.Data.As.Wf.So("gdt", "", 1, 1000, "10"),
                new AdSetting.Data.As.Wf.So("tt", "u2", 2, 2000, "20")));
        final List<UnionDrawVideoAd> got = new ArrayList<>();
        new DrawVideoWaterfall(new UnionAdSlot("s1", 0, 0), wf, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                got.addAll(ads);
            }

            @Override
            public void onError(int code, String message) {
            }
        }).loadChannel("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("tt", got.get(0).getSource());
        assertEquals("2", got.get(0).getWfSort());
        assertEquals("20", got.get(0).getCpm());
    }
}
