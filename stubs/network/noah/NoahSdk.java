/*
 * Stand-in for the noah network's SDK: its load calls, over the plain network stand-in.
 */
package network.noah;

import android.content.Context;

import network.PlainAdNetwork;

public final class NoahSdk extends PlainAdNetwork {
    public static final int NO_FILL = 10002;

    public NoahSdk() {
        super("noah", NO_FILL);
    }

    public void loadFeedAd(Context context, String unitId, int count, AdListener listener) {
        load(context, unitId, count, listener);
    }

    public void loadSplashAd(Context context, String unitId, long timeout, AdListener listener) {
        load(context, unitId, 1, listener);
    }
}
