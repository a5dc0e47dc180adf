package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * One feed ad: the view the app shows and what the SDK knows of the ad.
 */
public interface UnionFeedAd {

    View getAdView();

    AdInfo getAdInfo();

    interface UnionFeedAdListener extends UnionAdListener {
        void onFeedAdLoad(List<UnionFeedAd> ads);
    }
}
