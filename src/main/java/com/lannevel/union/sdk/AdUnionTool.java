package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start. The app calls init once with its application context, the app id of each
 * network, the ad setting and the address the reports go to.
 */
public final class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    private Context context;
    private final Map<String, String> appIds = new HashMap<>();
    private String reportUrl;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Keeps what it is given, starts the adx tool with the setting and tracks the app's
     * activities for UnionActivityUtils.
     */
    public void init(Context context, Map<String, String> networkAppIds, AdSetting setting, String reportAddress) {
        Application application = (Application) context.getApplicationContext();
        this.context = application;
        appIds.clear();
        appIds.putAll(networkAppIds);
        reportUrl = reportAddress;
        AdTool.getAdTool().init(application, setting);
        application.unregisterActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app id of a network key such as tt, gdt or ks, or null where none was given.
     */
    public String getAppId(String network) {
        return appIds.get(network);
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
