/*
 * Stand-in for the ks ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The load calls. Each answers on the calling thread: plain ads whose view shows a title made
 * from the unit id, or the no-fill error for an empty unit id.
 */
public class KsLoadManager {
    public static final int NO_FILL = 40003;

    public void loadDrawAd(String unitId, int count, AdListener<KsDrawAd> listener) {
        load(unitId, count, listener);
    }

    public void loadFeedAd(String unitId, int count, AdListener<KsFeedAd> listener) {
        load(unitId, count, listener);
    }

    public void loadSplashScreenAd(String unitId, AdListener<KsSplashScreenAd> listener) {
        load(unitId, 1, listener);
    }

    private void load(String unitId, int count, AdListener<? super PlainAd> listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(NO_FILL, "no ad for unit " + unitId);
            return;
        }
        List<PlainAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new PlainAd("ks " + unitId));
        }
        listener.onAdLoad(new ArrayList<>(ads));
    }

    public interface AdListener<T> {
        void onAdLoad(List<T> ads);

        void onError(int code, String message);
    }

    private static final class PlainAd implements KsDrawAd, KsFeedAd, KsSplashScreenAd {
        private final String title;
        private View view;

        PlainAd(String title) {
            this.title = title;
        }

        @Override
        public View getDrawView(Context context) {
            if (view == null) {
                TextView textView = new TextView(context);
                textView.setText(title);
                view = textView;
            }
            return view;
        }

        @Override
        public View getFeedView(Context context) {
            return getDrawView(context);
        }

        @Override
        public View getView(Context context) {
            return getDrawView(context);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
        }
    }
}
