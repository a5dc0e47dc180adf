/*
 * Looks up each view of the custom draw-video item layout by id once, so callers can fill and
 * animate the views without repeated lookups. The constructor takes the item's root view. A field
 * is null when its id is missing from that view. In DrawVideoAdImplTest the text views carry the
 * ad's title, description and action label.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of R.layout.listitem_ad_draw_video, the custom draw-video item.
 */
public final class DrawVideoAdViewHolder {
    public final ViewGroup layout_container_ad;
    public final FrameLayout video_layout;
    public final ImageView img_thumb;
    public final ImageView iv_head_icon;
    public final TextView user_nick_name;
    public final TextView tv_desc;
    public final ProgressBar pb_ad;
    /**
     * In the scene-zero test, ll_ad_detail ends at translationX -1000 while rl_ad_detail_card
     * slides to 0. Clicking iv_close swaps them back.
     */
    public final LinearLayout ll_ad_detail;
    public final TextView btn_video_ad_action;
    public final RelativeLayout rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final ImageView iv_close;

    /**
     * findViewById searches the whole subtree, so itemView must be the item's root, for example
     * the view returned by DrawVideoAdImpl.getDrawView.
     */
    public DrawVideoAdViewHolder(View itemView) {
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
        user_nick_name = itemView.findViewById(R.id.user_nick_name);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        pb_ad = itemView.findViewById(R.id.pb_ad);
        ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        btn_video_ad_action = itemView.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        iv_close = itemView.findViewById(R.id.iv_close);
    }
}
