/*
 * Stand-in for the tt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    void setCanInterruptVideoPlay(boolean canInterrupt);
}
