package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * Holds the countdown label of a ks draw-video item.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
