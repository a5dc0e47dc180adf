/*
 * Supplies test doubles for the four network ad types and a local HTTP server that captures
 * reports. Each Fake stores the listeners the ad under test registers on it and offers show,
 * click, start, pause, complete and error methods that fire those listeners, so a test drives
 * callbacks by hand. Rec logs each callback it receives as a short string. Report bodies land in
 * BODIES. raw() first flushes the report pool and then drains BODIES, so a test sees every report
 * caused by its earlier steps.
 */
package com.lannevel.union.sdk.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Network ad fakes that keep the listeners they get, a recording listener, the report server. */
final class DrawFakes {
    /**
     * Shared by all tests and emptied only by raw(). setUp calls raw() so reports left by an
     * earlier test do not leak into the next one.
     */
    static final BlockingQueue<String> BODIES = new LinkedBlockingQueue<>();
    private static String url;

    /** A local server keeping "METHOD content-type body" of each request to /r. */
    static synchronized String url() throws Exception {
        // Started on the first call and kept for the whole run. Port 0 lets the OS choose a free
        // port, which is read back through getAddress.
        if (url == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/r", x -> {
                // Each entry is method, Content-Type and body separated by single spaces, for
                // example "POST application/json {...}". reports() relies on that layout.
                BODIES.add(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Content-Type") + " "
                        + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // A length of -1 sends the 204 with no response body.
                x.sendResponseHeaders(204, -1);
                x.close();
            });
            s.start();
            url = "http://127.0.0.1:" + s.getAddress().getPort() + "/r";
        }
        return url;
    }

    /** Waits for the one-thread "report" pool to run what is queued, then takes what arrived. */
    static List<String> raw() throws Exception {
        // An empty task on the one-thread pool runs only after every task queued before it. Each
        // report task waits for the server's response, and the server adds the body before it
        // replies. So once get returns, every earlier report is in BODIES. The call fails after
        // ten seconds.
        ExecutorServiceFactory.getThreadPool("report", 1).submit(() -> { }).get(10, TimeUnit.SECONDS);
        List<String> out = new ArrayList<>();
        BODIES.drainTo(out);
        return out;
    }

    static List<JSONObject> reports() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String s : raw()) {
            // Cuts the method and Content-Type prefix at the first '{'. This assumes neither
            // contains one.
            out.add(new JSONObject(s.substring(s.indexOf('{'))));
        }
        return out;
    }

    /** id/source/title/cpm/wf_sort of a report. */
    static String ad(JSONObject o) {
        // optString gives "" for a missing key, so a report without ad fields reads "////".
        return o.optString("id") + "/" + o.optString("source") + "/" + o.optString("title") + "/" + o.optString("cpm") + "/" + o.optString("wf_sort");
    }

    static List<String> events(List<JSONObject> reports) throws Exception {
        List<String> out = new ArrayList<>();
        for (JSONObject o : reports) {
            out.add(o.getString("event"));
        }
        return out;
    }

    /** Fires the network's show, click and video callbacks. */
    abstract static class Fake {
        /**
         * A real View from the Robolectric application. Each fake hands it out as the ad's view so
         * tests can use assertSame on it.
         */
        View view = new View(RuntimeEnvironment.getApplication());
        /**
         * Returned by getInteractionType. Tests set 4 where they expect a download listener and a
         * title-click dialog, and keep 2 where they expect neither.
         */
        int type = 2;
        /**
         * Counts destroy calls, so a test can check that a network ad was destroyed once or not at
         * all.
         */
        int destroyed;
        /**
         * Stays null unless setDownloadListener is called. The download test checks it is still
         * null for type 2.
         */
        TTAppDownloadListener dl;

        public void setDownloadListener(TTAppDownloadListener l) { dl = l; }
        public int getInteractionType() { return type; }
        public void setCanInterruptVideoPlay(boolean b) { }
        public void destroy() { destroyed++; }

        /**
         * Each subclass maps these to its own network's listener calls. Calling one before the
         * impl has registered that listener throws NullPointerException.
         */
        abstract void show();
        abstract void click();
        abstract void start();
        abstract void pause();
        abstract void complete();
        abstract void error();
    }

    static class Tt extends Fake implements TTDrawFeedAd {
        /**
         * The text getButtonText returns. One test replaces it with the view_detail string to
         * reach a different label.
         */
        String button = "Go";
        List<View> clicks;
        AdInteractionListener il;
        VideoAdListener vl;

        public double getVideoDuration() { return 15; }
        public TTImage getVideoCoverImage() { return null; }
        public View getAdView() { return view; }
        public void setVideoAdListener(VideoAdListener l) { vl = l; }
        public String getTitle() { return "T"; }
        public String getDescription() { return "D"; }
        public String getButtonText() { return button; }
        public TTImage getIcon() { return null; }
        public Bitmap getAdLogo() { return null; }
        /**
         * Keeps the clickable-view list and the listener so a test can check which views were
         * registered. The container and the creative list are ignored.
         */
        public void registerViewForInteraction(ViewGroup g, List<View> c, List<View> cr, AdInteractionListener l) {
            clicks = c;
            il = l;
        }
        void show() { il.onAdShow(this); }
        void click() { il.onAdCreativeClick(view, this); }
        void start() { vl.onVideoAdStartPlay(this); }
        void pause() { vl.onVideoAdPaused(this); }
        void complete() { vl.onVideoAdComplete(this); }
        /**
         * Always passes 3 and 7, which the test expects Rec to receive as "error 3:7".
         */
        void error() { vl.onVideoError(3, 7); }
    }

    static class Express extends Fake implements TTNativeExpressAd {
        ExpressAdInteractionListener il;
        ExpressVideoAdListener vl;

        public void setExpressInteractionListener(ExpressAdInteractionListener l) { il = l; }
        public void setVideoAdListener(ExpressVideoAdListener l) { vl = l; }
        /**
         * Answers at once through the stored express listener, so that listener must be set before
         * render is called.
         */
        public void render() { il.onRenderSuccess(view, 1, 2); }
        public View getExpressAdView() { return view; }
        void show() { il.onAdShow(view, 1); }
        void click() { il.onAdClicked(view, 1); }
        void start() { vl.onVideoAdStartPlay(); }
        void pause() { vl.onVideoAdPaused(); }
        void complete() { vl.onVideoAdComplete(); }
        void error() { vl.onVideoError(3, 7); }
    }

    static class Ks extends Fake implements KsDrawAd {
        Context context;
        AdInteractionListener il;

        /**
         * Stores the Context it receives so the test can check which activity the impl passed.
         */
        public View getDrawView(Context c) {
            context = c;
            return view;
        }
        public void setAdInteractionListener(AdInteractionListener l) { il = l; }
        void show() { il.onAdShow(); }
        void click() { il.onAdClicked(); }
        void start() { il.onVideoPlayStart(); }
        void pause() { il.onVideoPlayPause(); }
        void complete() { il.onVideoPlayEnd(); }
        /**
         * The ks callback carries no codes, so the "403:403" the test expects is supplied by the
         * impl.
         */
        void error() { il.onVideoPlayError(); }
    }

    static class Gdt extends Fake implements NativeUnifiedADData {
        boolean app;
        int status;
        NativeADEventListener el;
        NativeADMediaListener ml;

        public String getTitle() { return "T"; }
        public String getIconUrl() { return null; }
        public boolean isAppAd() { return app; }
        public int getAdPatternType() { return 2; }
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }
        public int getAppStatus() { return status; }
        /**
         * Returned as the progress. One expected gdt label contains this 42.
         */
        public int getProgress() { return 42; }
        public int getVideoDuration() { return 15000; }
        public void bindAdToView(Context c, NativeAdContainer v, FrameLayout.LayoutParams p, List<View> a, List<View> b) { }
        /**
         * Keeps only the media listener; the MediaView and VideoOption are ignored.
         */
        public void bindMediaView(MediaView v, VideoOption o, NativeADMediaListener l) { ml = l; }
        public void setNativeAdEventListener(NativeADEventListener l) { el = l; }
        public void resume() { }
        void show() { el.onADExposed(); }
        void click() { el.onADClicked(); }
        void start() { ml.onVideoStart(); }
        void pause() { ml.onVideoPause(); }
        void complete() { ml.onVideoCompleted(); }
        /**
         * The test expects this to arrive as codes "3:3" and as the detail "3:boom".
         */
        void error() { ml.onVideoError(new AdError(3, "boom")); }
    }

    /**
     * Implements all three listener interfaces of UnionDrawVideoAd so one object can be bound to
     * every slot. calls lists callbacks in the order they arrive. onRenderSuccess also keeps the
     * view and width for later checks.
     */
    static class Rec implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        final List<String> calls = new ArrayList<>();
        View view;
        float width;

        public void onRenderSuccess(View v, float w, float h) {
            view = v;
            width = w;
            calls.add("render");
        }
        public void onRenderFail(View v, String m, int c) { calls.add("fail"); }
        public void onAdClick(View v, int t) { calls.add("click"); }
        public void onAdShow(View v, int t) { calls.add("show"); }
        public void onVideoLoad() { calls.add("load"); }
        public void onVideoError(int a, int b) { calls.add("error " + a + ":" + b); }
        public void onVideoAdStartPlay() { calls.add("start"); }
        /**
         * Continue-play and progress are not recorded, so the expected lists never contain
         * playback ticks.
         */
        public void onVideoAdContinuePlay() { }
        public void onProgressUpdate(long c, long d) { }
        public void onVideoAdPaused() { calls.add("pause"); }
        public void onVideoAdComplete() { calls.add("complete"); }
        /**
         * Records the interaction type it receives, for example "title 4" for a type-4 fake.
         */
        public void onTitleClick(int t) { calls.add("title " + t); }
        public void onDownload() { calls.add("download"); }
        public void onCancel() { calls.add("cancel"); }
    }
}
