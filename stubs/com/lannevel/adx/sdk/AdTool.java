/*
 * Stand-in for the maker's adx SDK, which no registry serves: a small working replacement with
 * only what the union SDK calls. It keeps the context and the ad setting it is started with.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {
    private static final AdTool INSTANCE = new AdTool();
    private Context context;
    private AdxManager adxManager = new AdxManager(null);

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, AdSetting setting) {
        this.context = context;
        adxManager = new AdxManager(setting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
