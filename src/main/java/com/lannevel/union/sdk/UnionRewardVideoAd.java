package com.lannevel.union.sdk;

/**
 * A reward-video ad. Only AdRequestCallback.onRewardLoaded names this type.
 */
public interface UnionRewardVideoAd {
}
