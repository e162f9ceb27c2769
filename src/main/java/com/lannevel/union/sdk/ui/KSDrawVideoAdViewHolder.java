/*
 * A bare holder with no lookup of its own: callers assign ad_video_time directly.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/** The ks draw ad's countdown view; the ks SDK draws the rest of the ad itself. */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
