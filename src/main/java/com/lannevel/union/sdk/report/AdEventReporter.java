/*
 * Builds one JSON body per ad event and posts it to the report URL that AdUnionTool holds, using
 * the one-thread "report" pool. Each public method picks an event name and any extra fields, then
 * calls send. send stops at once when no URL is set; otherwise it adds the event name and, when
 * adInfo is not null, the ad's id, source, title, cpm, wfSort and proType, and queues the POST.
 * With a single thread, posts run one at a time in the order they were queued, and a failed post
 * is only logged.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends each ad event as one JSON POST to the report address given at the SDK's start, off the
 * main thread. The body holds the event name and the fields that identify the ad.
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void reportAdClick(AdInfo adInfo) {
        send("click", adInfo, new JSONObject());
    }

    public static void reportAdShow(AdInfo adInfo) {
        send("show", adInfo, new JSONObject());
    }

    public static void reportAdImpression(AdInfo adInfo) {
        send("impression", adInfo, new JSONObject());
    }

    public static void reportVideoPause(AdInfo adInfo, long playTime) {
        send("video_pause", adInfo, put(new JSONObject(), "play_time", playTime));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        send("video_complete", adInfo, new JSONObject());
    }

    /**
     * adInfo may be null; the error's source, type and detail are sent all the same.
     */
    public static void reportVideoError(AdInfo adInfo, String source, int type, String detail) {
        // put returns the object it was given, so the three fields chain into one body. In
        // org.json, putting a null value removes the key, so a null source or detail is simply
        // absent from the report.
        JSONObject body = put(new JSONObject(), "error_source", source);
        put(body, "error_type", type);
        send("video_error", adInfo, put(body, "error_detail", detail));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        send("download_start", adInfo, new JSONObject());
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        send("download_finish", adInfo, new JSONObject());
    }

    /**
     * Catches JSONException, which org.json throws for a null name or a non-finite number. A bad
     * field is logged and the rest of the report is still sent.
     */
    private static JSONObject put(JSONObject body, String name, Object value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            BLogger.d("UAD_LOG", "report field " + name + ": " + e);
        }
        return body;
    }

    private static void send(String event, AdInfo adInfo, final JSONObject body) {
        // The URL is read when the event happens, not when the worker runs. A null URL drops the
        // event before anything is queued.
        final String reportUrl = AdUnionTool.getAdTool().getReportUrl();
        if (reportUrl == null) {
            return;
        }
        // All fields are added on the caller's thread before submit, so the body is complete
        // before the worker serialises it.
        put(body, "event", event);
        if (adInfo != null) {
            put(body, "id", adInfo.id);
            put(body, "source", adInfo.source);
            put(body, "title", adInfo.title);
            put(body, "cpm", adInfo.cpm);
            put(body, "wf_sort", adInfo.wfSort);
            put(body, "pro_type", adInfo.proType);
        }
        // Pool "report" is shared with every other report and is made once. The thread count given
        // here only counts on the first call for that key.
        ExecutorServiceFactory.getThreadPool("report", 1).submit(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    // The body is sent as UTF-8 bytes. getResponseCode blocks until the server
                    // answers, and the code is only logged, so any status counts as delivered.
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    BLogger.d("UAD_LOG", "report " + body + " -> " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    BLogger.d("UAD_LOG", "report failed: " + e);
                }
            }
        });
    }
}
