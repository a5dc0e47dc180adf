package com.lannevel.union.sdk.download;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the ad of each finished download under its package name, so that the ad can be matched
 * when that package is installed.
 */
public final class DownloadRecorder {
    private static final Map<String, AdInfo> RECORDS = new ConcurrentHashMap<>();

    private DownloadRecorder() {
    }

    public static void record(String packageName, AdInfo adInfo) {
        if (packageName != null) {
            RECORDS.put(packageName, adInfo);
        }
    }

    public static AdInfo get(String packageName) {
        return RECORDS.get(packageName);
    }
}
