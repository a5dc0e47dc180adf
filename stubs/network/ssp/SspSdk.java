/*
 * Stand-in for the ssp network's SDK: its load calls, over the plain network stand-in.
 */
package network.ssp;

import android.content.Context;

import network.PlainAdNetwork;

public final class SspSdk extends PlainAdNetwork {
    public static final int NO_FILL = 30001;

    public SspSdk() {
        super("ssp", NO_FILL);
    }

    public void loadFeedAd(Context context, String unitId, int count, AdListener listener) {
        load(context, unitId, count, listener);
    }

    public void loadTemplateFeedAd(Context context, String unitId, int count, AdListener listener) {
        load(context, unitId, count, listener);
    }

    public void loadSplashAd(Context context, String unitId, long timeout, AdListener listener) {
        load(context, unitId, 1, listener);
    }
}
