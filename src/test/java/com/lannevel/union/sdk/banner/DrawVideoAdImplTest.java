/*
 * Runs DrawVideoAdImpl under Robolectric against the network fakes in DrawFakes. It checks the
 * view built for each network and scene, the callbacks forwarded to a Rec, and the JSON reports
 * that reach the local server. It also covers download recording, validity, destroy and release,
 * and preloading. Time is driven on the main looper with idle(ms), and for animations by pausing
 * the Choreographer. Reports are read with raw or reports, which first flush the report pool, so
 * each check sees every report caused by the steps before it.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.banner.DrawFakes.ad;
import static com.lannevel.union.sdk.banner.DrawFakes.events;
import static com.lannevel.union.sdk.banner.DrawFakes.raw;
import static com.lannevel.union.sdk.banner.DrawFakes.reports;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.DrawFakes.Express;
import com.lannevel.union.sdk.banner.DrawFakes.Fake;
import com.lannevel.union.sdk.banner.DrawFakes.Gdt;
import com.lannevel.union.sdk.banner.DrawFakes.Ks;
import com.lannevel.union.sdk.banner.DrawFakes.Rec;
import com.lannevel.union.sdk.banner.DrawFakes.Tt;
import com.lannevel.union.sdk.download.DownloadRecorder;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {
    /**
     * One Rec per test instance. JUnit makes a new instance for each test, so calls starts empty.
     */
    private final Rec rec = new Rec();

    @Before
    public void setUp() throws Exception {
        // Re-inits AdUnionTool with no ad setting and the local report URL, undoing any other init
        // a test made.
        init(null);
        // Drains reports left by the previous test.
        raw();
    }

    private static void init(AdSetting setting) throws Exception {
        // The last argument is the report URL. Passing DrawFakes.url() makes AdEventReporter post
        // to the capturing server.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), setting, DrawFakes.url());
    }

    /**
     * Each field here reappears in reports, where DrawFakes.ad reads them back as "u1/tt/I/12/3".
     * proType 5 and duration 15000 are checked elsewhere.
     */
    private static AdInfo info() {
        AdInfo i = new AdInfo();
        i.id = "u1";
        i.source = "tt";
        i.title = "I";
        i.cpm = "12";
        i.wfSort = "3";
        i.proType = 5;
        i.duration = 15000;
        return i;
    }

    private static UnionAdSlot slot(int scene) {
        return new UnionAdSlot("s", 0, scene);
    }

    /** The ad DrawVideoAdImpl makes of a fake of any source. */
    private static DrawVideoAdImpl of(Fake f, int scene) {
        // Each call makes a new AdInfo, so a test can change one ad's info without touching the
        // others.
        AdInfo i = info();
        UnionAdSlot s = slot(scene);
        // The ks and gdt constructors take the scene as well as the slot; the tt and express ones
        // take only the slot.
        return f instanceof Tt ? new DrawVideoAdImpl((Tt) f, i, s) : f instanceof Express ? new DrawVideoAdImpl((Express) f, i, s)
                : f instanceof Ks ? new DrawVideoAdImpl((Ks) f, i, scene, s) : new DrawVideoAdImpl((Gdt) f, i, scene, s);
    }

    private DrawVideoAdImpl bind(DrawVideoAdImpl ad) {
        ad.setInteractionListener(rec);
        ad.setVideoListener(rec);
        ad.setCustomItemClickListener(rec);
        return ad;
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms of the fake clock and moves the clock forward.
        // Delayed steps in the impl are triggered this way, not by real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void ttNativeSceneZeroFillsCustomLayoutAndAnimatesDetail() {
        Tt t = new Tt();
        // Using the view_detail string as the button text makes both action labels read the
        // view_detail form. The last lines show that a plain Tt keeps "Go".
        t.button = RuntimeEnvironment.getApplication().getString(R.string.view_detail);
        DrawVideoAdImpl ad = bind(of(t, 0));
        // The view handed to onRenderSuccess is the same object getDrawView returns.
        assertSame(rec.view, ad.getDrawView());
        DrawVideoAdViewHolder h = new DrawVideoAdViewHolder(ad.getDrawView());
        assertSame(t.view, h.video_layout.getChildAt(0));
        assertEquals(asList("T", "T", "D"), asList(text(h.user_nick_name), text(h.tv_app_name), text(h.tv_app_desc)));
        assertTrue(text(h.tv_desc).startsWith("D"));
        assertEquals("查看详情 >", text(h.btn_video_ad_action));
        assertEquals("查看详情 >", text(h.tv_video_ad_action));
        // The view must be attached to a live activity for the animations below to run.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(ad.getDrawView());
        // Frames are paused, so idle advances time without moving any animation. The translation
        // checks then see only the timed state changes.
        ShadowChoreographer.setPaused(true);
        ad.render();
        assertEquals(View.GONE, h.rl_ad_detail_card.getVisibility());
        // 3100 ms after render the action button is visible and not yet selected. After 2000 ms
        // more it is selected, its background colour has changed, and the detail panel has still
        // not moved.
        idle(3100);
        assertEquals(View.VISIBLE, h.btn_video_ad_action.getVisibility());
        assertFalse(h.btn_video_ad_action.isSelected());
        assertEquals(0f, h.ll_ad_detail.getTranslationX(), 0);
        int unselected = ((ColorDrawable) h.btn_video_ad_action.getBackground().getCurrent()).getColor();
        idle(2000);
        assertTrue(h.btn_video_ad_action.isSelected());
        assertNotEquals(unselected, ((ColorDrawable) h.btn_video_ad_action.getBackground().getCurrent()).getColor());
        assertEquals(0f, h.ll_ad_detail.getTranslationX(), 0);
        idle(3500);
        ShadowChoreographer.setPaused(false);
        // With frames running again, the detail panel slides to -1000 and the card comes in to 0.
        idle(3400);
        assertEquals(-1000f, h.ll_ad_detail.getTranslationX(), 0);
        assertEquals(View.VISIBLE, h.rl_ad_detail_card.getVisibility());
        assertEquals(0f, h.rl_ad_detail_card.getTranslationX(), 0);
        // The close button slides the card back out and returns the detail panel to 0.
        h.iv_close.performClick();
        idle(1000);
        assertEquals(-1000f, h.rl_ad_detail_card.getTranslationX(), 0);
        assertEquals(0f, h.ll_ad_detail.getTranslationX(), 0);
        View other = bind(of(new Tt(), 0)).getDrawView();
        assertEquals("Go", text(other.findViewById(R.id.btn_video_ad_action)));
    }

    @Test
    public void ttNativeSceneThreeRevealsAdInfoAfterShow() {
        Tt t = new Tt();
        DrawVideoAdImpl ad = bind(of(t, 3));
        View v = ad.getDrawView();
        // Scene 3 uses the tt layout, which has no ll_ad_detail.
        assertNull(v.findViewById(R.id.ll_ad_detail));
        TTDrawVideoAdViewHolder h = new TTDrawVideoAdViewHolder(v);
        assertSame(t.view, h.video_layout.getChildAt(0));
        assertEquals(asList("T", "T", "了解更多"), asList(text(h.ad_title), text(h.tv_ad_desc), text(h.ad_action)));
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(v);
        // Runs the pending attach work first, so the timing below counts from show.
        idle(0);
        t.show();
        // The info container is still hidden 3400 ms after show and visible by 3600 ms.
        idle(3400);
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, h.adInfoContainer.getVisibility());
    }

    @Test
    public void ttNativeSceneOneCountsDownFromPlayStart() {
        Tt t = new Tt();
        TTDrawVideoAdViewHolder h = new TTDrawVideoAdViewHolder(bind(of(t, 1)).getDrawView());
        assertEquals(View.VISIBLE, h.adInfoContainer.getVisibility());
        assertEquals(View.VISIBLE, h.ad_video_time.getVisibility());
        assertEquals("观看完整视频可获得奖励", text(h.tv_ad_desc));
        t.start();
        idle(1000);
        // One second after start, 15 - 1 = 14 gives "14s".
        assertEquals("14s", text(h.ad_video_time));
        t.pause();
        idle(3000);
        // While paused, the countdown stays at 14s for three more seconds.
        assertEquals("14s", text(h.ad_video_time));
        DrawVideoAdImpl noDuration = of(new Tt(), 1);
        noDuration.getAdInfo().duration = 0;
        // With a duration of 0 the countdown view is hidden.
        assertEquals(View.GONE, bind(noDuration).getDrawView().findViewById(R.id.ad_video_time).getVisibility());
    }

    @Test
    public void ttExpressRendersThroughItsListener() {
        Express e = new Express();
        DrawVideoAdImpl ad = bind(of(e, 0));
        // A single render is recorded even though the test never calls ad.render().
        assertEquals(asList("render"), rec.calls);
        assertSame(e.view, rec.view);
        assertSame(e.view, ad.getDrawView());
    }

    @Test
    public void ksRendersAtOnceWithItsView() {
        // The activity is set up before the ks ad is made, and the test checks that this same
        // activity is passed to getDrawView.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Ks k = new Ks();
        DrawVideoAdImpl ad = bind(of(k, 0));
        assertEquals(asList("render"), rec.calls);
        assertSame(k.view, rec.view);
        assertSame(a, k.context);
        // The width reported with the render equals the activity's screen width in dp.
        assertEquals(UIUtils.getScreenWidthDp(a), rec.width, 0);
        assertSame(k.view, ad.getDrawView());
    }

    @Test
    public void gdtLabelsFollowAppStatus() {
        Gdt g = new Gdt();
        g.app = true;
        DrawVideoAdImpl ad = bind(of(g, 2));
        assertTrue(ad.getDrawView() instanceof NativeAdContainer);
        assertSame(rec.view, ad.getDrawView());
        GDTDrawVideoAdViewHolder h = new GDTDrawVideoAdViewHolder(ad.getDrawView());
        // Each status is paired with the label at the same index. "42" in one label comes from
        // Gdt.getProgress, and 99, a value not otherwise listed, gets the fallback label.
        int[] status = {0, 32, 1, 8, 16, 4, 99};
        String[] label = {"立即下载", "立即下载", "立即打开", "安装", "下载失败，重新下载", "下载42%", "了解更多"};
        for (int i = 0; i < status.length; i++) {
            g.status = status[i];
            // Both action labels are checked after each status change.
            g.el.onADStatusChanged();
            assertEquals(label[i], text(h.ad_action));
            assertEquals(label[i], text(h.tv_video_ad_action));
        }
        // When isAppAd is false, the fallback label shows whatever the status is.
        g.app = false;
        g.status = 1;
        g.el.onADStatusChanged();
        assertEquals("了解更多", text(h.ad_action));
    }

    @Test
    public void adxForwardsRenderSuccessAndDescribesItself() {
        // Makes an adx ad whose id, title and duration the impl reports back, as the asserts below
        // show.
        LiquidDrawVideoAd x = new LiquidDrawVideoAd(RuntimeEnvironment.getApplication(), "x1", "X", 12.5);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(x, info(), slot(0)));
        assertSame(x.getView(), rec.view);
        assertSame(x.getView(), ad.getDrawView());
        assertEquals(asList("x1", "X"), asList(ad.getId(), ad.getTitle()));
        assertEquals(12.5, ad.getVideoDuration(), 0);
        ad.render();
        // After render and a looper pass, still only one render is recorded.
        idle(0);
        assertEquals(asList("render"), rec.calls);
    }

    @Test
    public void callbacksAreForwardedAndReported() throws Exception {
        // Sets up a live activity before any ads are made.
        Robolectric.buildActivity(Activity.class).setup();
        Fake[] fakes = {new Tt(), new Tt(), new Express(), new Ks(), new Gdt()};
        int[] scene = {0, 2, 0, 0, 2};
        String[] source = {"tt", "tt", "tt", "ks", "gdt"};
        // Error codes Rec should receive for each fake. The ks fake passes none, so its codes come
        // from the impl.
        String[] codes = {"3:7", "3:7", "3:7", "403:403", "3:3"};
        String[] detail = {"3:7", "3:7", "3:7", "403:403", "3:boom"};
        for (int i = 0; i < fakes.length; i++) {
            Rec r = new Rec();
            DrawVideoAdImpl ad = of(fakes[i], scene[i]);
            ad.setInteractionListener(r);
            ad.setVideoListener(r);
            Fake f = fakes[i];
            f.show();
            f.click();
            f.start();
            // The 30 ms gap between start and pause is what lets play_time pass the check of at
            // least 25 below.
            Thread.sleep(30);
            f.pause();
            f.complete();
            f.error();
            assertEquals(asList("render", "show", "click", "start", "pause", "complete", "error " + codes[i]), r.calls);
            List<JSONObject> got = reports();
            // show yields a show report and then an impression report. start yields no report.
            assertEquals(asList("show", "impression", "click", "video_pause", "video_complete", "video_error"), events(got));
            for (JSONObject o : got.subList(0, 5)) {
                assertEquals("u1/tt/I/12/3", ad(o));
            }
            long played = got.get(3).getLong("play_time");
            // Checked against 25 and 5000, so the pause time must be in that range.
            assertTrue(source[i] + " " + played, played >= 25 && played < 5000);
            JSONObject error = got.get(5);
            assertEquals(source[i], error.getString("error_source"));
            // Every network's error report carries the same error_type, 60009.
            assertEquals(60009, error.getInt("error_type"));
            assertEquals(detail[i], error.getString("error_detail"));
            // The error report has no ad fields, which DrawFakes.ad shows as "////".
            assertEquals("////", ad(error));
        }
    }

    @Test
    public void downloadStartAndFinishReportedOnceAndRecorded() throws Exception {
        Fake[] fakes = {new Tt(), new Tt(), new Express()};
        for (int i = 0; i < fakes.length; i++) {
            // Type 4 is the case where the impl registers a download listener on the fake.
            fakes[i].type = 4;
            DrawVideoAdImpl ad = bind(of(fakes[i], i));
            // The package name is set after construction, yet the impl records the download under
            // it.
            ad.getAdInfo().packageName = "p" + i;
            TTAppDownloadListener l = fakes[i].dl;
            // Three rounds of active and finished downloads still produce one download_start and
            // one download_finish.
            for (int n = 0; n < 3; n++) {
                l.onDownloadActive(100, n, "f", "a");
                l.onDownloadFinished(100, "f", "a");
            }
            assertEquals(asList("download_start", "download_finish"), events(reports()));
            assertSame(ad.getAdInfo(), DownloadRecorder.get("p" + i));
        }
        Tt browser = new Tt();
        bind(of(browser, 0));
        // A type-2 ad never gets a download listener.
        assertNull(browser.dl);
    }

    @Test
    public void downloadTitleClickAsksToConfirmWhileActivityAlive() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        Tt t = new Tt();
        t.type = 4;
        TTDrawVideoAdViewHolder h = new TTDrawVideoAdViewHolder(bind(of(t, 2)).getDrawView());
        assertEquals("立即下载", text(h.ad_action));
        // Only layoutAction is registered as clickable with the network; a tap on layoutTitle goes
        // through the impl's own handler.
        assertTrue(t.clicks.contains(h.layoutAction));
        assertFalse(t.clicks.contains(h.layoutTitle));
        h.layoutTitle.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Confirming reaches Rec as "download".
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        h.layoutTitle.performClick();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        // Each tap makes a new dialog.
        assertNotSame(confirm, cancel);
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Once the activity is destroyed, a title tap is still reported as "title 4", but no new
        // dialog appears.
        activity.pause().stop().destroy();
        h.layoutTitle.performClick();
        assertSame(cancel, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(asList("render", "title 4", "download", "title 4", "cancel", "title 4"), rec.calls);
    }

    @Test
    public void infoComesFromAdInfoWithDefaults() {
        DrawVideoAdImpl none = new DrawVideoAdImpl(new Tt(), null, slot(0));
        // With a null AdInfo the impl reports "0" for cpm, "" for wfSort, title and id, -1 for
        // proType and 0 for duration.
        assertEquals(asList("0", "", "", ""), asList(none.getCpm(), none.getWfSort(), none.getTitle(), none.getId()));
        assertEquals(-1, none.getProType());
        assertEquals(0, none.getVideoDuration(), 0);
        for (Fake f : new Fake[] {new Tt(), new Express(), new Ks(), new Gdt()}) {
            DrawVideoAdImpl ad = of(f, 0);
            assertEquals(asList("u1", "I", "12", "3"), asList(ad.getId(), ad.getTitle(), ad.getCpm(), ad.getWfSort()));
            assertEquals(5, ad.getProType());
            // Every network type reports the same values from AdInfo, including a duration of 15.0
            // from 15000.
            assertEquals(15.0, ad.getVideoDuration(), 0);
        }
    }

    @Test
    public void validForValidTimeOrTwentyMinutes() throws Exception {
        DrawVideoAdImpl ad = of(new Tt(), 0);
        // Setting validTime to 500 makes this ad invalid after the 600 ms sleep below, while the
        // ads left at defaults stay valid.
        ad.getAdInfo().validTime = 500;
        assertTrue(ad.isValid());
        assertTrue(of(new Tt(), 0).isValid());
        assertTrue(new DrawVideoAdImpl(new Tt(), null, slot(0)).isValid());
        Thread.sleep(600);
        assertFalse(ad.isValid());
    }

    @Test
    public void destroyAndReleaseLetGoOfNetworkAd() {
        Tt t = new Tt();
        Gdt g = new Gdt();
        Express e = new Express();
        DrawVideoAdImpl tt = bind(of(t, 0));
        DrawVideoAdImpl express = bind(of(e, 0));
        tt.destroy();
        of(g, 2).destroy();
        // destroy reaches the tt and gdt network ads once each and leaves the express ad alone.
        assertEquals(asList(1, 1, 0), asList(t.destroyed, g.destroyed, e.destroyed));
        tt.release();
        express.release();
        // release destroys the express ad.
        assertEquals(1, e.destroyed);
        assertNull(tt.getDrawView());
        rec.calls.clear();
        t.show();
        t.click();
        t.start();
        // After release, callbacks from the network ad no longer reach Rec.
        assertTrue(rec.calls.isEmpty());
    }

    @Test
    public void reportsArePostedAsJsonFromReportPool() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the one-thread report pool, so the next report is queued but cannot be posted
        // yet.
        ExecutorServiceFactory.getThreadPool("report", 1).submit(() -> hold.await(5, TimeUnit.SECONDS));
        AdEventReporter.reportVideoPause(info(), 1234);
        // Nothing has arrived, which shows the post runs on the pool and not on the caller's
        // thread.
        assertTrue(DrawFakes.BODIES.isEmpty());
        hold.countDown();
        List<String> got = raw();
        assertEquals(1, got.size());
        // The request is a POST with Content-Type application/json and a JSON body.
        assertTrue(got.get(0), got.get(0).startsWith("POST application/json {"));
        JSONObject o = new JSONObject(got.get(0).substring(got.get(0).indexOf('{')));
        assertEquals("video_pause 1234 5 u1/tt/I/12/3", o.getString("event") + " " + o.getLong("play_time") + " " + o.getInt("pro_type") + " " + ad(o));
        // An init with a null URL makes reportAdClick drop its event. Re-init then restores the
        // URL, and raw shows that nothing was queued.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), null, null);
        AdEventReporter.reportAdClick(info());
        init(null);
        assertTrue(raw().isEmpty());
    }

    @Test
    public void showPreloadsNextDrawAdOfSlot() throws Exception {
        // A one-entry waterfall for slot p1. The preloaded ad is expected to report source tt, cpm
        // "5" and title "tt u9".
        List<As.Wf.So> wf = new ArrayList<>(asList(new As.Wf.So("tt", "u9", 1, 1000, "5")));
        init(new AdSetting(new AdSetting.Data(asList(new As("p1", new As.Wf(wf))))));
        UnionAdSlot slot = new UnionAdSlot("p1", 0, 0);
        Tt t = new Tt();
        bind(new DrawVideoAdImpl(t, info(), slot));
        assertNull(AdPreloadManager.getInstance().getDrawAd("p1"));
        // Showing the current ad starts the preload for its slot, which completes after a looper
        // pass.
        t.show();
        idle(0);
        UnionDrawVideoAd next = AdPreloadManager.getInstance().getDrawAd("p1");
        assertEquals(asList("tt", "5", "tt u9"), asList(next.getSource(), next.getCpm(), next.getTitle()));
        // The waterfall list keeps its single entry and the shown ad's slot still has no unit id,
        // because preloadDrawAdWf works on copies of both.
        assertEquals(1, wf.size());
        assertNull(slot.getUnitId());
    }
}
