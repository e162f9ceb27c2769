/*
 * Finds the views of the draw video layout by id once, when the holder is built. It keeps them in
 * public fields named after their ids for the binding code to fill, and does nothing beyond these
 * lookups.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_ad_draw_video, the tt draw ad's own layout. */
public class DrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    /**
     * Being a FrameLayout, video_layout can take an ad's video view as a child.
     */
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public LinearLayout ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public TextView btn_video_ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_close;
    public ProgressBar pb_ad;

    /**
     * Each lookup is cast to its field's type. A view of another class under the same id throws
     * ClassCastException, and an id the layout lacks leaves the field null.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
