/*
 * Stand-in for the maker's adx SDK draw-video ad. No video service is rebuilt: render() builds a
 * plain view showing the title, and startVideo() reports the ad as shown.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class LiquidDrawVideoAd {
    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private InteractionListener listener;
    private View view;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TextView textView = new TextView(context);
        textView.setText(title);
        view = textView;
        if (listener != null) {
            listener.onRenderSuccess(view, 0, 0);
        }
    }

    public void startVideo() {
        if (listener != null) {
            listener.onAdShow(view, 0);
        }
    }

    public void destroy() {
        listener = null;
        view = null;
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
