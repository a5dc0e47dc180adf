/*
 * Stand-in for the smb network's SDK: its splash load, over the plain network stand-in.
 */
package network.smb;

import android.content.Context;

import network.PlainAdNetwork;

public final class SmbSdk extends PlainAdNetwork {
    public static final int NO_FILL = 50001;

    public SmbSdk() {
        super("smb", NO_FILL);
    }

    public void loadSplashAd(Context context, String unitId, long timeout, AdListener listener) {
        load(context, unitId, 1, listener);
    }
}
