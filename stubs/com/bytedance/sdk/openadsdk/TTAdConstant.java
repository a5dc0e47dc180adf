/*
 * Stand-in for the tt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
