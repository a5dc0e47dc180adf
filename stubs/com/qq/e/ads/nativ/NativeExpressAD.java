/*
 * Stand-in for the gdt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads template ads for a unit id on the calling thread, or answers the no-fill error for an
 * empty unit id.
 */
public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final Listener listener;

    public NativeExpressAD(Context context, String posId, Listener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(NativeUnifiedAD.NO_FILL, "no ad for unit " + posId));
            return;
        }
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            views.add(new NativeExpressADView(context, "gdt " + posId));
        }
        listener.onADLoaded(views);
    }

    public interface Listener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);
    }
}
