package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.union.sdk.UnionFeedAd;

/**
 * A loaded feed ad: the network's view and the ad's info.
 */
public final class FeedAdImpl implements UnionFeedAd {
    private final AdInfo adInfo;
    private final View adView;

    public FeedAdImpl(AdInfo adInfo, View adView) {
        this.adInfo = adInfo;
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
