/*
 * Stand-in for the gdt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;

/**
 * A splash ad for a unit id: fetched on the calling thread, shown as a plain text view with its
 * title; the no-fill error for an empty unit id.
 */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final Listener listener;

    public SplashAD(Context context, String posId, Listener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(NativeUnifiedAD.NO_FILL, "no ad for unit " + posId));
        } else {
            listener.onADLoaded(this);
        }
    }

    public void showAd(ViewGroup container) {
        TextView textView = new TextView(context);
        textView.setText("gdt " + posId);
        container.addView(textView);
    }

    public interface Listener {
        void onADLoaded(SplashAD ad);

        void onNoAD(AdError error);
    }
}
