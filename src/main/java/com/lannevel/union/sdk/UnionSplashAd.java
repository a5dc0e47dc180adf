package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * One splash ad: the view the app shows and what the SDK knows of the ad.
 */
public interface UnionSplashAd {

    View getSplashView();

    AdInfo getAdInfo();

    interface UnionSplashAdListener extends UnionAdListener {
        void onSplashAdLoad(UnionSplashAd ad);
    }
}
