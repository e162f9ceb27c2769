/*
 * Removes the click tips view from the front activity's view tree, found by id.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.R;

/** The click tips: a view with the id union_click_tips laid over the screen in front. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void removeClickViewTips() {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        View tips = activity == null ? null : activity.findViewById(R.id.union_click_tips);
        // Only the first view with the id is removed. Nothing happens without a tracked activity
        // or a parent ViewGroup.
        if (tips != null && tips.getParent() instanceof ViewGroup) {
            ((ViewGroup) tips.getParent()).removeView(tips);
        }
    }
}
