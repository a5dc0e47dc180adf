package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.union.sdk.UnionSplashAd;

/**
 * A loaded splash ad: the network's view and the ad's info.
 */
public final class SplashAdImpl implements UnionSplashAd {
    private final AdInfo adInfo;
    private final View splashView;

    public SplashAdImpl(AdInfo adInfo, View splashView) {
        this.adInfo = adInfo;
        this.splashView = splashView;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
