/*
 * Stand-in for the tt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The load calls. Each answers on the calling thread: ads built from the request for a unit id,
 * the no-fill error for an empty one.
 */
public class TTAdNative {
    public static final int NO_FILL = 20001;
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadDrawFeedAd(String unitId, int count, AdListener<TTDrawFeedAd> listener) {
        load(unitId, count, listener);
    }

    public void loadExpressDrawFeedAd(String unitId, int count, AdListener<TTNativeExpressAd> listener) {
        load(unitId, count, listener);
    }

    public void loadFeedAd(String unitId, int count, AdListener<TTFeedAd> listener) {
        load(unitId, count, listener);
    }

    public void loadSplashAd(String unitId, AdListener<TTSplashAd> listener, long timeout) {
        load(unitId, 1, listener);
    }

    private void load(String unitId, int count, AdListener<? super PlainTTAd> listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(NO_FILL, "no ad for unit " + unitId);
            return;
        }
        List<PlainTTAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new PlainTTAd(context, "tt " + unitId));
        }
        listener.onAdLoad(new ArrayList<>(ads));
    }

    public interface AdListener<T> {
        void onAdLoad(List<T> ads);

        void onError(int code, String message);
    }
}
