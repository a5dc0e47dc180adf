/*
 * Drives one draw-video request from start to end inside a Robolectric test. It builds a two-entry
 * waterfall setting and starts the SDK with it, then reads that waterfall back from the adx
 * manager by slot id and hands a copy to DrawVideoWaterfall. The load listener takes the first ad,
 * attaches an interaction listener and renders it. On render success the ad view becomes the
 * activity's content, and its title and video text are printed. The main looper is drained at the
 * end so that callbacks posted to it run before the test finishes.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.DrawVideoWaterfall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app's part, with Robolectric as the Android host: starts the SDK, makes a draw-video slot,
 * loads its waterfall (gdt has no unit id, so tt fills), shows the loaded ad in an activity and
 * prints what came back. Run it with: mvn -q test -Dtest=DrawVideoExample
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoExample {

    @Test
    public void run() {
        // Keyed by the same network names that the waterfall entries use, tt and gdt.
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001234");
        appIds.put("gdt", "1101234567");
        // One slot setting, draw_home, whose waterfall lists gdt at sort 1 and tt at sort 2. The
        // fourth argument of each entry, 30 * 60 * 1000, is 1,800,000, which is thirty minutes if
        // read as milliseconds.
        AdSetting setting = new AdSetting(new AdSetting.Data(Collections.singletonList(
                new AdSetting.Data.As("draw_home", new AdSetting.Data.As.Wf(Arrays.asList(
                        new AdSetting.Data.As.Wf.So("gdt", "", 1, 30 * 60 * 1000L, "42.0"),
                        new AdSetting.Data.As.Wf.So("tt", "945000001", 2, 30 * 60 * 1000L, "35.5")))))));
        // Init hands the setting to the adx tool, which the waterfall lookup below then queries,
        // so init has to run first; no report address is given.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds, setting, null);
        // setup() drives the activity through create, start and resume, giving a live activity
        // whose content view the render callback replaces.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Slot type 0 and scene 2. The slot id must equal the setting's draw_home for the lookup
        // to find its entries, and TtAdLoader takes its native draw path for any type other than
        // 1.
        UnionAdSlot slot = new UnionAdSlot("draw_home", 0, 2);
        // Copied into a fresh list, so changes the waterfall makes to its list leave the adx
        // manager's list as it was.
        List<AdSetting.Data.As.Wf.So> waterfall =
                new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId()));
        new DrawVideoWaterfall(slot, waterfall, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                // Takes the first ad only; an empty list here would throw.
                final UnionDrawVideoAd ad = ads.get(0);
                System.out.println("loaded: source=" + ad.getSource() + " title=" + ad.getTitle()
                        + " wfSort=" + ad.getWfSort() + " cpm=" + ad.getCpm());
                // Set before render() is called below, so the render outcome reaches these
                // callbacks.
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The ad view replaces the activity's content. The lookups below need it
                        // to hold views with the ids ad_title and video_layout, and the first
                        // child of video_layout must be a TextView or the cast fails.
                        activity.setContentView(view);
                        TextView title = activity.findViewById(R.id.ad_title);
                        ViewGroup video = activity.findViewById(R.id.video_layout);
                        System.out.println("shows: " + view.getClass().getSimpleName() + " titled \""
                                + title.getText() + "\" over the video view \""
                                + ((TextView) video.getChildAt(0)).getText() + "\"");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        System.out.println("render failed: " + code + " " + msg);
                    }

                    @Override
                    public void onAdClick(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });
                ad.render();
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("no ad: " + code + " " + message);
            }
        }).loadChannel("");
        // Robolectric's main looper runs queued tasks only when told to. Idling it runs everything
        // posted so far, so the load and render callbacks fire before run() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
