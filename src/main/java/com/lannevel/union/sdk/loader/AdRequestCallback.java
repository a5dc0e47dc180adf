package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * What a waterfall loader offers the network loaders it starts. A network whose load fails calls
 * loadChannel with its own key while isExhausted is false, so the next entry is tried.
 */
public interface AdRequestCallback {
    void onSuccess(Object obj);

    void loadChannel(String channelKey);

    void loadSdkAd(String sdkSource, String adChannel);

    void onRewardLoaded(List<String> list, UnionRewardVideoAd unionRewardVideoAd);

    boolean isExhausted();

    void onNotify(String msg);

    boolean onError(int code, String message);

    void onCancel();
}
