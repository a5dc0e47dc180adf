/*
 * Stand-in for the gdt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads for a unit id on the calling thread: plain video ads titled from the unit id,
 * or the no-fill error for an empty unit id.
 */
public class NativeUnifiedAD {
    public static final int NO_FILL = 5004;
    private final Context context;
    private final String posId;
    private final Listener listener;

    public NativeUnifiedAD(Context context, String posId, Listener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(NO_FILL, "no ad for unit " + posId));
            return;
        }
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new PlainAd(context, "gdt " + posId));
        }
        listener.onADLoaded(ads);
    }

    public interface Listener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    private static final class PlainAd implements NativeUnifiedADData {
        private final Context context;
        private final String title;

        PlainAd(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_VIDEO;
        }

        @Override
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
            return null;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public int getVideoDuration() {
            return 15000;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                                 List<View> clickViews, List<View> creativeViews) {
        }

        /**
         * Puts a plain view with the title where the video would play.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            TextView textView = new TextView(context);
            textView.setText(title);
            mediaView.removeAllViews();
            mediaView.addView(textView);
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
        }
    }
}
